/*
 * Drives the distillery's refinery, producer, labor, production and governance services as client
 * calls from several logged-on pirates, and asserts on the answers and on the distributed objects
 * those calls change. Each call reports through a listener that writes into a one-slot array, and
 * settle() runs before the array is read so the reply has arrived. Two tests first register their
 * own recipe in the server's shared cookbook, so quotes, costs and stock changes can be traced
 * from known ingredient and labor amounts. The brewing test also plays a real brew controller on
 * the event thread until enough labor has been done to finish an order.
 */
package com.garrotia.yohoho.bldg.refine.client;

import com.garrotia.crowd.client.dl;
import com.garrotia.media.gq;
import com.garrotia.presents.client.av;
import com.garrotia.presents.net.Credentials;
import com.garrotia.puzzle.client.a1v;
import com.garrotia.presents.server.RefineryHandlers;
import com.garrotia.puzzle.data.PuzzleMarshaller;
import com.garrotia.whirled.data.SceneMarshaller;
import com.garrotia.yohoho.ContextSupport;
import com.garrotia.yohoho.bldg.client.BuildingDirector;
import com.garrotia.yohoho.bldg.refine.data.RefineryObject;
import com.garrotia.yohoho.bldg.refine.data.RefinerySceneObject;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.econ.data.CommodityTypes;
import com.garrotia.yohoho.econ.data.Lot;
import com.garrotia.yohoho.econ.data.StoreObject;
import com.garrotia.yohoho.money.data.Purse;
import com.garrotia.yohoho.product.client.LaborService;
import com.garrotia.yohoho.product.client.ProductionService;
import com.garrotia.yohoho.product.data.Employment;
import com.garrotia.yohoho.product.data.OrderQuote;
import com.garrotia.yohoho.product.data.PendingOrder;
import com.garrotia.yohoho.product.data.Recipe;
import com.garrotia.yohoho.puzzle.client.PuzzleDirector;
import com.garrotia.yohoho.puzzle.crafting.brew.BrewConfig;
import com.garrotia.yohoho.puzzle.crafting.brew.BrewController;
import com.garrotia.yohoho.puzzle.crafting.client.CraftingPuzzleController;
import com.garrotia.yohoho.puzzle.crafting.data.CraftingPuzzleObject;

import com.garrotia.presents.dobj.MessageEvent;
import com.garrotia.presents.dobj.MessageListener;
import com.garrotia.yohoho.bldg.refine.data.CommodityData;
import com.garrotia.yohoho.econ.client.GovernanceInfoListener;
import com.garrotia.yohoho.econ.client.GovernanceService;
import com.garrotia.yohoho.econ.data.BuySell;
import com.garrotia.yohoho.econ.data.GovernanceInfo;
import com.garrotia.yohoho.econ.data.GovernanceObject;
import com.garrotia.yohoho.econ.data.OutletInfo;
import com.garrotia.yohoho.puzzle.crafting.data.CraftingReport;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * Pirates in the world's distillery use its services the way the refinery panels do: its owner
 * posts a job that another pirate takes (brews, as the labor action does, and quits), and a
 * customer is quoted, orders and finds the order among his pending ones.
 */
public class RefineryServicesTest
{
    /**
     * Checks an owner-only action from both sides, then has a job taken, listed and worked in the
     * brewing puzzle, and finally quit by the worker.
     */
    @Test
    public void jobPostedTakenAndWorked ()
        throws Exception
    {
        av wally = logon("Wally"), anne = logon("Anne");
        // Only the owner's scene object is kept: its service proxies carry every request below,
        // and the caller is passed as the first argument, so one proxy serves both pirates.
        RefinerySceneObject rsobj = enter(wally, DISTILLERY);
        enter(anne, DISTILLERY);
        Employment offer = new Employment();
        offer.basicWage = 10;
        String[] result = new String[1];
        // One slot takes each reply in turn; settling before each assertion makes sure it holds
        // the answer to the call just made, not the previous one.
        rsobj.refineryService.postJobOffer(anne, offer, confirm(result));
        settle();
        assertEquals("m.access_denied", result[0]);
        rsobj.refineryService.postJobOffer(wally, offer, confirm(result));
        settle();
        assertEquals("ok", result[0]);

        // Taking the job records an Employment in the worker's contracts, with the building as
        // employer and the posted wage of 10.
        rsobj.refineryService.takeJob(anne, confirm(result));
        settle();
        assertEquals("ok", result[0]);
        Employment contract = (Employment)((YoUserObject)anne.i()).contracts.entries().next();
        assertEquals(rsobj.buildingId, contract.employerId);
        assertEquals(10, contract.basicWage);
        // Listener results go through a one-slot array because anonymous classes may capture only
        // effectively final locals; the same pattern recurs throughout.
        final Employment[][] staff = new Employment[1][];
        rsobj.refineryService.listEmployment(wally, new EmploymentListener() {
            public void gotEmployment (Employment[] empls) { staff[0] = empls; }
            public void requestFailed (String cause) { fail(cause); }
        });
        settle();
        // The newest hire is expected last in the owner's staff list.
        assertEquals("Anne", staff[0][staff[0].length - 1].laborerName);

        final Object[] puzzle = new Object[1];
        // Starting a brewing puzzle answers with an object id, which is then resolved through the
        // worker's client.
        new PuzzleMarshaller().startPuzzle(anne, new BrewConfig(), result(puzzle));
        settle();
        assertTrue(object(anne, (Integer)puzzle[0]) instanceof CraftingPuzzleObject);

        // Quitting goes through the worker's own labor service, not the building's, and uses the
        // contract object read above.
        LaborService lsvc = (LaborService)anne.b(LaborService.class);
        lsvc.terminateEmployment(anne, contract, confirm(result));
        settle();
        assertEquals("ok", result[0]);
        assertEquals(0, ((YoUserObject)anne.i()).contracts.size());
    }

    @Test
    public void orderQuotedPlacedAndPending ()
        throws Exception
    {
        // Each batch yields 2 units and needs 3 cane plus 30 minutes of type-3 labor at skill 1;
        // adding the recipe to the cookbook lets the distillery quote it by its type name.
        Recipe recipe = new Recipe();
        recipe.type = "test_rum";
        recipe.producers = new String[] { "distillery" };
        recipe.quantity = 2;
        Recipe.CommodityIngredient cane = new Recipe.CommodityIngredient();
        cane.type = CommodityTypes.CANE.typeCode;
        cane.quantity = 3;
        recipe.addCommodity(cane);
        Recipe.LaborIngredient labor = new Recipe.LaborIngredient();
        labor.type = 3;
        labor.skill = 1;
        labor.quantity = 30;
        recipe.addLabor(labor);
        RefineryHandlers.cookbook().addRecipe(recipe);

        av wally = logon("Wally"), cleo = logon("Cleo");
        RefinerySceneObject rsobj = enter(wally, DISTILLERY);
        enter(cleo, DISTILLERY);
        StoreObject store = (StoreObject)object(wally, rsobj.storeOid);
        // The cane already in the store decides how large an order can be filled.
        int stock = store.getQuantity(CommodityTypes.CANE.typeCode); // the world's
        Employment rates = new Employment();
        rates.basicWage = 20;
        String[] result = new String[1];
        // The owner sets a basic wage of 20 an hour, and labor in the quote below is charged at
        // that rate; the customer is given 100, and both changes go out before the single settle.
        rsobj.refineryService.updateRates(wally, rates, confirm(result));
        ((YoUserObject)cleo.i()).setPurse(new Purse(100));
        settle();

        final Object[] answer = new Object[1];
        // Asks for one batch more than the cane allows: at most stock / 3 batches fit, so with 10
        // cane it asks for (3 + 1) * 2 = 8 units, which need 12 cane, and is refused.
        rsobj.producerService.getQuote(cleo, "test_rum", null, (stock / 3 + 1) * 2,
                                       result(answer));
        settle();
        assertEquals("m.missing_ingredients", answer[0]);
        // Four units are two batches: 6 cane and 60 minutes of labor.
        rsobj.producerService.getQuote(cleo, "test_rum", null, 4, result(answer));
        settle();
        OrderQuote quote = (OrderQuote)answer[0];
        assertEquals(20, quote.cost); // two batches: 60 minutes of basic labor at 20 an hour
        assertEquals(2, quote.tax);
        assertEquals(60, quote.duration);

        // Placing the order charges cost plus tax, leaving 100 - 20 - 2 = 78; it also takes the 6
        // cane from the store and queues one order on the building.
        rsobj.producerService.placeOrder(cleo, quote, result(answer));
        settle();
        PendingOrder order = (PendingOrder)answer[0];
        assertEquals(78, ((YoUserObject)cleo.i()).purse.eights);
        assertEquals(60, order.remainingMinutes);
        assertEquals(stock - 6, store.getQuantity(CommodityTypes.CANE.typeCode));
        RefineryObject rob = (RefineryObject)object(wally, rsobj.buildingOid);
        assertEquals(1, rob.queueSize);

        final PendingOrder[][] mine = new PendingOrder[1][];
        ProductionService psvc = (ProductionService)cleo.b(ProductionService.class);
        // Both requests go out before one settle; the order still has 60 minutes left, so
        // collecting it is refused while it is listed as pending.
        psvc.getPendingOrders(cleo, new ProductionService.OrderListener() {
            public void gotPendingOrders (PendingOrder[] orders) { mine[0] = orders; }
            public void requestFailed (String cause) { fail(cause); }
        });
        psvc.receiveOrder(cleo, order.orderId, confirm(result));
        settle();
        assertEquals(order.orderId, mine[0][0].orderId);
        assertEquals("m.order_not_finished", result[0]);
    }

    @Test
    public void orderWorkedInTheBrewingPuzzleAndDelivered ()
        throws Exception
    {
        // A one-unit recipe with no commodities, only 30 minutes of distilling labor, whose
        // product attribute names rum, so delivering it adds one rum to the store.
        Recipe recipe = new Recipe();
        recipe.type = "test_grog";
        recipe.producers = new String[] { "distillery" };
        recipe.quantity = 1;
        recipe.addAttribute(new Recipe.Attribute("product", CommodityTypes.RUM.name));
        Recipe.LaborIngredient labor = new Recipe.LaborIngredient();
        labor.type = 3; // distilling, the brewing puzzle's labor
        labor.skill = 1;
        labor.quantity = 30;
        recipe.addLabor(labor);
        RefineryHandlers.cookbook().addRecipe(recipe);

        // Bess's client with the building director it makes before logging on
        av bess = client();
        bess.a("localhost", 47624);
        ContextSupport cs = new ContextSupport(bess);
        cs.parts.put("getBuildingDirector", new BuildingDirector(cs.ctx));
        logon(bess, new Credentials("Bess"));
        av wally = logon("Wally"), dora = logon("Dora");
        RefinerySceneObject rsobj = enter(wally, DISTILLERY);
        // The scene object from entering is added to occupants and stored in the context parts
        // under "d" before the brew controller is built on that context.
        dl occupants = new dl(null);
        occupants.a(enter(bess, DISTILLERY));
        cs.parts.put("d", occupants);
        enter(dora, DISTILLERY);
        String[] result = new String[1];
        Employment rates = new Employment();
        rates.basicWage = 60; // an hour
        // At 60 an hour, the recipe's 30 minutes of labor are worth 30, the least the worker is
        // expected to earn below.
        rsobj.refineryService.updateRates(wally, rates, confirm(result));
        // One Employment serves as both rates and job offer; the three calls share one result slot
        // and one later settle, so they are checked only through their combined effect.
        rsobj.refineryService.postJobOffer(wally, rates, confirm(result));
        rsobj.refineryService.takeJob(bess, confirm(result));
        ((YoUserObject)dora.i()).setPurse(new Purse(1000));
        final Object[] answer = new Object[1];
        // The answer slot first holds the quote, which is passed straight into placeOrder, and
        // then holds the placed order.
        rsobj.producerService.getQuote(dora, "test_grog", null, 1, result(answer));
        settle();
        rsobj.producerService.placeOrder(dora, (OrderQuote)answer[0], result(answer));
        settle();

        // Bess brews in the brewing puzzle (its controller, as the labor action opens it): she
        // ends column after column until a jug is filled, each jug working the first order
        // waiting for labor, and plays again until Dora's is done
        BrewConfig config = new BrewConfig();
        // The puzzle is started with the same config the controller is initialised with below.
        new PuzzleMarshaller().startPuzzle(bess, config, result(answer));
        settle();
        CraftingPuzzleObject puzobj = (CraftingPuzzleObject)object(bess, (Integer)answer[0]);
        final CraftingReport[] report = new CraftingReport[1];
        // Keeps the first argument of each message on the puzzle object as the crafting report; a
        // non-null report marks the end of a jug.
        puzobj.addListener(new MessageListener() {
            public void messageReceived (MessageEvent event) {
                report[0] = (CraftingReport)event.getArgs()[0];
            }
        });
        cs.parts.put("getPuzzleDirector", new PuzzleDirector(cs.ctx));
        BrewController brew = new BrewController();
        brew.init(cs.ctx, config);
        // The controller enters the server's puzzle object directly, without moving to a place.
        brew.willEnterPlace(puzobj);
        gq board = (gq)((a1v)brew.getPlaceView()).getBoardView();
        final PendingOrder[][] mine = new PendingOrder[1][];
        ProductionService psvc = (ProductionService)dora.b(ProductionService.class);
        // Start of a fake clock: each column below advances it by 5000, and the value carries over
        // between jugs so ticks keep rising: now + 5000, now + 10000, and so on.
        long now = System.currentTimeMillis();
        // Rum in the store before brewing, so the one delivered unit can be counted.
        int rum = ((StoreObject)object(dora, rsobj.storeOid)).getQuantity(
            CommodityTypes.RUM.typeCode);
        // At most four jugs are played. The pending list is null until first fetched, so the first
        // jug always runs, and brewing stops once the customer has no pending orders left.
        for (int jug = 0; jug < 4 && (mine[0] == null || mine[0].length > 0); jug++) {
            if (jug > 0) {
                // After the first jug, play-again is sent on the event thread and the server's
                // answer is settled before brewing resumes.
                EventQueue.invokeAndWait(() -> brew.handleAction(
                    new ActionEvent(this, 0, CraftingPuzzleController.PLAY_AGAIN)));
                settle();
            }
            // Cleared so that the column loop waits for this jug's own report.
            report[0] = null;
            // Plays up to 100 columns per jug until a report arrives; each pass ends the current
            // column at once and hands the board the next tick.
            for (int col = 0; col < 100 && report[0] == null; col++) {
                // A final copy of the advanced clock, because the lambda cannot capture the
                // changing now.
                final long tick = now += 5000;
                // on the event thread, as the frame manager ticks, the pieces moving on
                EventQueue.invokeAndWait(() -> {
                    brew.handleAction(new ActionEvent(this, 0, BrewController.FINISH_COL_NOW));
                    board.b(tick);
                });
                settle();
            }
            // Pending orders are re-read after each jug, feeding the outer loop's stop condition.
            psvc.getPendingOrders(dora, new ProductionService.OrderListener() {
                public void gotPendingOrders (PendingOrder[] orders) { mine[0] = orders; }
                public void requestFailed (String cause) { fail(cause); }
            });
            settle();
            // Each jug must have produced a report that used some labor; a jug that never ended
            // would fail here on a null report.
            assertTrue(report[0].laborUsed > 0);
            assertFalse(puzobj.isInPlay());
        }
        // done, Dora's order left the books and its rum is in the distillery's store
        assertEquals(0, mine[0].length);
        // paid at least her wage for the 30 minutes of Dora's order
        assertTrue(((YoUserObject)bess.i()).purse.eights >= 30);
        assertEquals(rum + 1, ((StoreObject)object(dora, rsobj.storeOid)).getQuantity(
                         CommodityTypes.RUM.typeCode));
    }

    @Test
    public void pricesPostedAsOffers ()
        throws Exception
    {
        av wally = logon("Wally");
        // The owner moves through the scene service, with the listener supplied by the answer
        // helper, before entering the distillery.
        answer(l -> new SceneMarshaller().moveTo(wally, 16777217, 1, -1, l));
        RefinerySceneObject rsobj = enter(wally, DISTILLERY);
        StoreObject store = (StoreObject)object(wally, rsobj.storeOid);
        // Seven iron are added, so with no iron there before, the stock is 7.
        store.addLot(new Lot(CommodityTypes.IRON.typeCode, (short)7, (short)0));
        // A sell price of 5 with both marks at 2; updateCommodityData takes no listener, so its
        // effect shows only after the settle below.
        CommodityData prices = new CommodityData(CommodityTypes.IRON.typeCode);
        prices.sellPrice = 5;
        prices.lowMark = 2;
        prices.highMark = 2;
        rsobj.refineryService.updateCommodityData(wally, prices);
        // The governance info supplies the id of the object whose offers and outlets are checked.
        final GovernanceInfo[] info = new GovernanceInfo[1];
        ((GovernanceService)wally.b(GovernanceService.class)).getGovernanceInfo(
            wally, new GovernanceInfoListener() {
                public void gotGovernanceInfo (GovernanceInfo gi) { info[0] = gi; }
                public void requestFailed (String cause) { fail(cause); }
            });
        settle();
        GovernanceObject gobj = (GovernanceObject)object(wally, info[0].governanceOid);
        // Offers are keyed by building id and commodity type together.
        BuySell offer = (BuySell)gobj.offers.get(
            BuySell.makeKey(rsobj.buildingId, CommodityTypes.IRON.typeCode));
        assertEquals(5, offer.sellPrice);
        // The building offers everything above the low mark: with 7 iron, 7 - 2 = 5 are for sale.
        assertEquals(store.getQuantity(CommodityTypes.IRON.typeCode) - 2, offer.willSell);
        // The building is also listed as an outlet under its building id.
        assertEquals("Distillery",
                     ((OutletInfo)gobj.outlets.get(new Integer(rsobj.buildingId))).name);
    }

    /** The distillery's scene in the world file. */
    protected static final int DISTILLERY = 6;
}
