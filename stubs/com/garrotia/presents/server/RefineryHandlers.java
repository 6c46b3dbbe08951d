// Stand-in for the server's refinery and production services: prices, jobs, quotes, orders.
package com.garrotia.presents.server;

import com.garrotia.crowd.data.BodyObject;
import com.garrotia.presents.data.InvocationMarshaller.ConfirmMarshaller;
import com.garrotia.presents.data.InvocationMarshaller.ResultMarshaller;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.DSet;
import com.garrotia.presents.server.PresentsServer.InvocationException;
import com.garrotia.yohoho.bldg.data.BuildingDeed;
import com.garrotia.yohoho.bldg.data.BuildingObject;
import com.garrotia.yohoho.bldg.data.BuildingSceneObject;
import com.garrotia.yohoho.bldg.estate.data.EstateAgentMessages;
import com.garrotia.yohoho.bldg.ironmonger.util.SwordRecipes;
import com.garrotia.yohoho.bldg.refine.data.CommodityData;
import com.garrotia.yohoho.bldg.refine.data.RefineryMarshaller;
import com.garrotia.yohoho.bldg.refine.data.RefineryObject;
import com.garrotia.yohoho.bldg.refine.data.RefinerySceneObject;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.econ.data.Commodity;
import com.garrotia.yohoho.econ.data.CommodityConfigObject;
import com.garrotia.yohoho.econ.data.CommodityTypes;
import com.garrotia.yohoho.econ.data.Lot;
import com.garrotia.yohoho.econ.data.StoreObject;
import com.garrotia.yohoho.item.data.Item;
import com.garrotia.yohoho.money.data.Purse;
import com.garrotia.yohoho.money.data.PurseOwner;
import com.garrotia.yohoho.product.data.Cookbook;
import com.garrotia.yohoho.product.data.Employment;
import com.garrotia.yohoho.product.data.LaborMarshaller;
import com.garrotia.yohoho.product.data.OrderQuote;
import com.garrotia.yohoho.product.data.OrderStatus;
import com.garrotia.yohoho.product.data.PendingOrder;
import com.garrotia.yohoho.product.data.ProducerMarshaller;
import com.garrotia.yohoho.product.data.ProductionMarshaller;
import com.garrotia.yohoho.product.data.Recipe;
import com.garrotia.yohoho.product.data.Labor;
import com.garrotia.yohoho.product.data.LaborTypes;
import com.garrotia.puzzle.data.PuzzleMarshaller;
import com.garrotia.puzzle.data.PuzzleObject;
import com.garrotia.yohoho.puzzle.crafting.brew.BrewConfig;
import com.garrotia.yohoho.puzzle.crafting.data.CraftingConstants;
import com.garrotia.yohoho.puzzle.crafting.data.CraftingPuzzleConfig;
import com.garrotia.yohoho.puzzle.crafting.data.CraftingReport;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class RefineryHandlers
{
    /** Registers the refinery, production and labor handlers with the server. */
    public static void init (final PresentsServer server)
    {
        initLabor(server);
        initCrafting(server);

        // getCommodityData (): the prices this refinery was given, one per commodity
        PresentsServer.register(RefineryMarshaller.class, RefineryMarshaller.GET_COMMODITY_DATA,
                                (caller, args) -> {
            HashMap data = state(refinery(server, caller)).commods;
            ((RefineryMarshaller.DataMarshaller)args[0]).gotCommodityData(
                (CommodityData[])data.values().toArray(new CommodityData[data.size()]));
        });
        // updateCommodityData (data): a manager sets the prices of one commodity
        PresentsServer.register(RefineryMarshaller.class, RefineryMarshaller.UPDATE_COMMODITY_DATA,
                                (caller, args) -> {
            CommodityData data = (CommodityData)args[0];
            RefineryObject rob = managed(server, caller);
            if (!data.isValid()) {
                throw new InvocationException("m.invalid_prices");
            }
            state(rob).commods.put(new Short(data.type), data.clone());
            MarketHandlers.publish(server, rob, store(server, caller));
        });
        // updateRates (rates): a manager sets the wages charged for the refinery's labor
        PresentsServer.register(RefineryMarshaller.class, RefineryMarshaller.UPDATE_RATES,
                                (caller, args) -> {
            managed(server, caller).setChargedRates((Employment)args[0]);
            ((ConfirmMarshaller)args[1]).requestProcessed();
        });
        // postJobOffer (offer): a manager offers a job here (null withdraws the offer)
        PresentsServer.register(RefineryMarshaller.class, RefineryMarshaller.POST_JOB_OFFER,
                                (caller, args) -> {
            RefineryObject rob = managed(server, caller);
            Employment offer = (Employment)args[0];
            if (offer != null) {
                offer.employerId = rob.buildingId;
                offer.employerName = rob.name;
                offer.setCreated(System.currentTimeMillis());
            }
            rob.setJobOffer(offer);
            ((ConfirmMarshaller)args[1]).requestProcessed();
        });
        // listEmployment (): the contracts of the refinery's employees
        PresentsServer.register(RefineryMarshaller.class, RefineryMarshaller.LIST_EMPLOYMENT,
                                (caller, args) -> {
            ArrayList staff = state(refinery(server, caller)).staff;
            ((RefineryMarshaller.EmploymentMarshaller)args[0]).gotEmployment(
                (Employment[])staff.toArray(new Employment[staff.size()]));
        });
        // takeJob (): the caller signs the refinery's job offer, while it has openings
        PresentsServer.register(RefineryMarshaller.class, RefineryMarshaller.TAKE_JOB,
                                (caller, args) -> {
            RefineryObject rob = refinery(server, caller);
            YoUserObject user = (YoUserObject)caller;
            ArrayList staff = state(rob).staff;
            if (rob.jobOffer == null) {
                throw new InvocationException("m.no_jobs");
            }
            if (rob.employeeLimit > 0 && staff.size() >= rob.employeeLimit) {
                throw new InvocationException("m.no_openings");
            }
            Employment contract = (Employment)rob.jobOffer.clone();
            contract.laborerId = user.getOid();
            contract.laborerName = user.username;
            contract.employerId = rob.buildingId;
            contract.employerName = rob.name;
            contract.setCreated(System.currentTimeMillis());
            if (user.contracts.contains(contract)) {
                throw new InvocationException("m.already_employed");
            }
            staff.add(contract);
            user.addToContracts(contract);
            ((ConfirmMarshaller)args[0]).requestProcessed();
        });

        // getProductionInfo (): the commodities in the refinery's store, the labor it can put
        // to work and its pending orders
        PresentsServer.register(ProducerMarshaller.class, ProducerMarshaller.GET_PRODUCTION_INFO,
                                (caller, args) -> {
            RefineryObject rob = refinery(server, caller);
            StoreObject store = store(server, caller);
            ArrayList commods = new ArrayList();
            for (Iterator iter = store.lots.entries(); iter.hasNext(); ) {
                commods.add(new Short(((Lot)iter.next()).type));
            }
            short[] types = new short[commods.size()];
            for (int ii = 0; ii < types.length; ii++) {
                types[ii] = ((Short)commods.get(ii)).shortValue();
            }
            ((ProducerMarshaller.InfoMarshaller)args[0]).gotProductionInfo(
                types, labor(rob), orders(rob.name, null));
        });
        // getPendingOrders (): the refinery's pending orders
        PresentsServer.register(ProducerMarshaller.class, ProducerMarshaller.GET_PENDING_ORDERS,
                                (caller, args) -> {
            ((ResultMarshaller)args[0]).requestProcessed(
                orders(refinery(server, caller).name, null));
        });
        // getQuote (type, attrs, quantity): what the refinery charges to make that
        PresentsServer.register(ProducerMarshaller.class, ProducerMarshaller.GET_QUOTE,
                                (caller, args) -> {
            checkDeed(caller, (String)args[0], (Recipe.Attribute[])args[1]);
            ((ResultMarshaller)args[3]).requestProcessed(quote(
                refinery(server, caller), store(server, caller), (String)args[0],
                (Recipe.Attribute[])args[1], (Integer)args[2]));
        });
        // placeOrder (quote): the caller pays a quote the refinery still honours; the order
        // waits for the refinery's labor
        PresentsServer.register(ProducerMarshaller.class, ProducerMarshaller.PLACE_ORDER,
                                (caller, args) -> {
            RefineryObject rob = refinery(server, caller);
            OrderQuote asked = (OrderQuote)args[0];
            checkDeed(caller, asked.type, asked.attrs);
            OrderQuote quote = quote(rob, store(server, caller), asked.type, asked.attrs,
                                     asked.quantity);
            if (!quote.sameOrBetter(asked)) {
                throw new InvocationException("m.quote_changed");
            }
            pay((PurseOwner)caller, rob, quote.cost + quote.tax);
            Recipe recipe = _cookbook.getRecipe(quote.type);
            int batches = quote.quantity / recipe.quantity;
            StoreObject store = store(server, caller);
            for (int ii = 0; recipe.commods != null && ii < recipe.commods.length; ii++) {
                store.extractLot(ingredient(recipe.commods[ii], quote.attrs),
                                 recipe.commods[ii].quantity * batches);
            }
            MarketHandlers.publish(server, rob, store);
            PendingOrder order = new PendingOrder();
            order.orderId = ++_lastOrderId;
            order.type = quote.type;
            order.quantity = quote.quantity;
            order.orderer = ((BodyObject)caller).username;
            order.refinery = rob.name;
            order.lastLabored = System.currentTimeMillis();
            order.remainingMinutes = quote.duration;
            _orders.add(order);
            _attrs.put(order.orderId, quote.attrs);

            OrderStatus status = new OrderStatus();
            status.orderId = order.orderId;
            status.type = order.type;
            status.quantity = order.quantity;
            status.labor = new short[rob.queuedLabor.length];
            for (int ii = 0; recipe.labor != null && ii < recipe.labor.length; ii++) {
                int skill = recipe.labor[ii].skill, minutes = recipe.labor[ii].quantity * batches;
                status.labor[skill] += minutes;
                rob.setQueuedLaborAt(rob.queuedLabor[skill] + minutes, skill);
            }
            ArrayList statuses = new ArrayList();
            if (rob.orderStatus != null) {
                statuses.addAll(java.util.Arrays.asList(rob.orderStatus));
            }
            statuses.add(status);
            rob.setOrderStatus((OrderStatus[])statuses.toArray(new OrderStatus[statuses.size()]));
            rob.setQueueSize(statuses.size());
            ((ResultMarshaller)args[1]).requestProcessed(order);
        });

        // getPendingOrders (): the caller's own orders, at every refinery
        PresentsServer.register(ProductionMarshaller.class, ProductionMarshaller.GET_PENDING_ORDERS,
                                (caller, args) -> {
            ((ProductionMarshaller.OrderMarshaller)args[0]).gotPendingOrders(
                orders(null, ((BodyObject)caller).username));
        });
        // receiveOrder (orderId): the caller takes a finished order of his off the books
        PresentsServer.register(ProductionMarshaller.class, ProductionMarshaller.RECEIVE_ORDER,
                                (caller, args) -> {
            PendingOrder[] mine = orders(null, ((BodyObject)caller).username);
            for (int ii = 0; ii < mine.length; ii++) {
                if (mine[ii].orderId == (Integer)args[0]) {
                    if (mine[ii].remainingMinutes > 0) {
                        throw new InvocationException("m.order_not_finished");
                    }
                    RefineryObject rob = null;
                    for (Object bobj : World.get()._buildings.values()) {
                        rob = ((BuildingObject)bobj).name.equals(mine[ii].refinery) ?
                            (RefineryObject)bobj : rob;
                    }
                    deliver(server, rob, mine[ii]);
                    ((ConfirmMarshaller)args[1]).requestProcessed();
                    return;
                }
            }
            throw new InvocationException("m.no_such_order");
        });
    }

    /** Registers the labor service's handlers: the caller's contracts, and ending one. */
    protected static void initLabor (final PresentsServer server)
    {
        // listEmployment (): the caller's contracts
        PresentsServer.register(LaborMarshaller.class, LaborMarshaller.LIST_EMPLOYMENT,
                                (caller, args) -> {
            DSet contracts = ((YoUserObject)caller).contracts;
            ((LaborMarshaller.EmploymentMarshaller)args[0]).gotEmployment((Employment[])
                contracts.toArray(new Employment[contracts.size()]));
        });
        // terminateEmployment (contract): the laborer quits, or the employer's manager (in the
        // refinery) dismisses him
        PresentsServer.register(LaborMarshaller.class, LaborMarshaller.TERMINATE_EMPLOYMENT,
                                (caller, args) -> {
            Employment contract = (Employment)args[0];
            BuildingObject bobj = World.get().getBuilding(contract.employerId);
            if (contract.laborerId != caller.getOid()) {
                RefineryObject rob = managed(server, caller);
                if (rob != bobj) {
                    throw new InvocationException("m.access_denied");
                }
            }
            if (bobj instanceof RefineryObject) {
                state((RefineryObject)bobj).staff.remove(contract);
            }
            DObject laborer = server.omgr.getObject(contract.laborerId);
            if (laborer instanceof YoUserObject &&
                ((YoUserObject)laborer).contracts.containsKey(contract.getKey())) {
                ((YoUserObject)laborer).removeFromContracts(contract.getKey());
            }
            ((ConfirmMarshaller)args[1]).requestProcessed();
        });
    }

    /**
     * Registers the crafting puzzle's sessions: one started in a refinery ends when its jug is
     * filled (the client then resets the puzzle after its progress). Its columns' points per
     * piece of the jug give the performance (CraftingConstants.THRESHOLDS); an employee of the
     * refinery produces labor of the skill one above it, which works one batch's minutes (the
     * recipe's) of the first order needing labor of that type at that skill or below. The
     * session's report is posted on the puzzle; "play again" starts the next session.
     */
    protected static void initCrafting (final PresentsServer server)
    {
        new PuzzleMarshaller(); // registers its own handlers, wrapped below
        final PresentsServer.Handler start = server.findHandler(
            PuzzleMarshaller.class, PuzzleMarshaller.START_PUZZLE);
        final PresentsServer.Handler progress = server.findHandler(
            PuzzleMarshaller.class, PuzzleMarshaller.UPDATE_PROGRESS);
        final PresentsServer.Handler reset = server.findHandler(
            PuzzleMarshaller.class, PuzzleMarshaller.RESET_GAME);
        PresentsServer.register(PuzzleMarshaller.class, PuzzleMarshaller.START_PUZZLE,
                                (caller, args) -> {
            DObject place = server.omgr.getObject(((BodyObject)caller).location);
            start.handle(caller, args);
            if (args[0] instanceof CraftingPuzzleConfig) {
                Session sess = new Session();
                sess.config = (CraftingPuzzleConfig)args[0];
                sess.rob = (place instanceof RefinerySceneObject) ? (RefineryObject)
                    server.omgr.getObject(((RefinerySceneObject)place).buildingOid) : null;
                _sessions.put(PuzzleHandlers.played(caller), sess);
            }
        });
        // a brewing column's event: 1 (scored) or 2 (burnt), pieces << 8, 128 + points << 16
        PresentsServer.register(PuzzleMarshaller.class, PuzzleMarshaller.UPDATE_PROGRESS,
                                (caller, args) -> {
            progress.handle(caller, args);
            Session sess = (Session)_sessions.get(args[0]);
            for (int ii = 0; sess != null && ii < ((int[])args[1]).length; ii++) {
                int event = ((int[])args[1])[ii];
                sess.points += ((event & 0xFF) == 1) ? (event >> 16) - 128 : 0;
            }
        });
        PresentsServer.register(PuzzleMarshaller.class, PuzzleMarshaller.RESET_GAME,
                                (caller, args) -> {
            Session sess = (Session)_sessions.get(args[0]);
            PuzzleObject puzobj = (PuzzleObject)args[0];
            if (sess == null || !puzobj.isInPlay()) {
                reset.handle(caller, args);
                return;
            }
            CraftingReport report = craft(server, sess, (YoUserObject)caller);
            RatingHandlers.puzzleFinished(caller, report.ratingType,
                report.performance / (float)(CraftingConstants.THRESHOLDS.length - 1));
            sess.points = 0;
            puzobj.postMessage("CraftingReport", new Object[] { report });
            puzobj.setState(PuzzleObject.GAME_OVER);
        });
    }

    /**
     * Ends a crafting session: its report, its labor credited to an order and paid; an order
     * whose labor is done is delivered.
     */
    protected static CraftingReport craft (PresentsServer server, Session sess, YoUserObject user)
    {
        CraftingReport report = new CraftingReport();
        report.username = user.username;
        report.ratingType = sess.config.getRatingTypeId();
        int jug = (sess.config instanceof BrewConfig) ?
            Math.max(1, ((BrewConfig)sess.config).piecesPerJug) : 100;
        int score = Math.max(0, sess.points) * 100 / jug;
        for (int ii = 0; ii < CraftingConstants.THRESHOLDS.length; ii++) {
            report.performance = (score >= CraftingConstants.THRESHOLDS[ii]) ?
                (byte)ii : report.performance;
        }
        String name = sess.config.getPuzzleName().replaceFirst("^m\\.", "");
        for (short type = 1; type < 32; type++) {
            if (Labor.forType(type) != null && Labor.forType(type).name.equals(name)) {
                report.type = type;
            }
        }
        Employment employed = null;
        for (Iterator iter = user.contracts.entries(); sess.rob != null && iter.hasNext(); ) {
            Employment emp = (Employment)iter.next();
            employed = (emp.employerId == sess.rob.buildingId) ? emp : employed;
        }
        if (employed == null) {
            return report;
        }
        report.laborProduced = (short)Math.min(report.performance + 1,
                                               LaborTypes.SKILL_NAMES.length - 1);
        RefineryObject rob = sess.rob;
        for (int oo = 0; rob.orderStatus != null && oo < rob.orderStatus.length; oo++) {
            OrderStatus status = rob.orderStatus[oo];
            Recipe recipe = _cookbook.getRecipe(status.type);
            Recipe.LaborIngredient used = null;
            for (int ll = 0; recipe != null && recipe.labor != null && ll < recipe.labor.length;
                 ll++) {
                Recipe.LaborIngredient ingr = recipe.labor[ll];
                if (ingr.type == report.type && ingr.skill <= report.laborProduced &&
                    status.labor[ingr.skill] > 0 && (used == null || ingr.skill > used.skill)) {
                    used = ingr;
                }
            }
            if (used == null) {
                continue;
            }
            short skill = report.laborUsed = used.skill;
            int minutes = Math.min(used.quantity, status.labor[skill]);
            status.labor[skill] -= minutes;
            status.lastLaborerId = user.userId;
            rob.setOrderStatusAt(status, oo);
            rob.setQueuedLaborAt(Math.max(0, rob.queuedLabor[skill] - minutes), skill);
            for (Object order : _orders.toArray()) {
                PendingOrder po = (PendingOrder)order;
                if (po.orderId == status.orderId) {
                    po.remainingMinutes = Math.max(0, po.remainingMinutes - minutes);
                    po.lastLabored = System.currentTimeMillis();
                    try {
                        if (po.remainingMinutes == 0) {
                            deliver(server, rob, po);
                        }
                    } catch (InvocationException ie) {
                        // left on the books: the orderer receives it later
                    }
                }
            }
            // the worker's wage for the minutes worked (wages are per hour), from the refinery's
            // purse as far as it goes
            int wage = (employed.getWage(skill) * minutes + 59) / 60;
            try {
                pay(rob, user, Math.min(wage, (rob.purse == null) ? 0 : rob.purse.eights));
            } catch (InvocationException ie) {
                // not reached: the wage is clamped to the purse
            }
            break;
        }
        return report;
    }

    /**
     * Delivers a finished order's product and takes the order off the books: a commodity goes
     * into the store of the refinery that made it, a sword (a recipe with a primary herb) into
     * the orderer's inventory, in the herbs he chose.
     */
    protected static void deliver (PresentsServer server, RefineryObject rob, PendingOrder order)
        throws InvocationException
    {
        Recipe recipe = _cookbook.getRecipe(order.type);
        Commodity product = (recipe == null) ? null : recipe.getCommodityProduct();
        if (product != null) {
            StoreObject store = (StoreObject)server.omgr.getObject(
                MarketHandlers.outlet(server, rob.buildingId).storeOid);
            if (!store.addLot(new Lot(product.typeCode, (short)order.quantity, (short)0))) {
                throw new InvocationException("m.insufficient_space");
            }
            MarketHandlers.publish(server, rob, store);
        } else if (recipe != null && recipe.getAttribute("primary") != null) {
            YoUserObject user = SeaHandlers.user(server, order.orderer);
            if (user == null) {
                throw new InvocationException("m.not_online");
            }
            Recipe made = (Recipe)recipe.clone();
            Recipe.Attribute[] attrs = (Recipe.Attribute[])_attrs.get(order.orderId);
            for (int ii = 0; attrs != null && ii < made.attrs.length; ii++) {
                String chosen = Recipe.getAttribute(attrs, made.attrs[ii].key);
                made.attrs[ii].value = (chosen == null) ? made.attrs[ii].value : chosen;
            }
            for (int ii = 0; ii < order.quantity; ii++) {
                Item sword = SwordRecipes.fromRecipe(made);
                int itemId = 0;
                for (Object item : user.inventory.toArray(new Object[user.inventory.size()])) {
                    itemId = Math.max(itemId, ((Item)item).getItemId());
                }
                sword.setItemId(itemId + 1);
                user.addToInventory(sword);
            }
        }
        _orders.remove(order);
        _attrs.remove(order.orderId);
        ArrayList statuses = new ArrayList();
        for (int ii = 0; rob.orderStatus != null && ii < rob.orderStatus.length; ii++) {
            if (rob.orderStatus[ii].orderId != order.orderId) {
                statuses.add(rob.orderStatus[ii]);
            }
        }
        rob.setOrderStatus((OrderStatus[])statuses.toArray(new OrderStatus[statuses.size()]));
        rob.setQueueSize(statuses.size());
    }

    /** The quote of the refinery for the given product; fails if it cannot make it. */
    public static OrderQuote quote (RefineryObject rob, StoreObject store, String type,
                                    Recipe.Attribute[] attrs, int quantity)
        throws InvocationException
    {
        Recipe recipe = _cookbook.getRecipe(type);
        ArrayList made = _cookbook.getRecipes(rob.type);
        if (recipe == null || made == null || !made.contains(recipe)) {
            throw new InvocationException("m.no_such_recipe");
        }
        if (quantity <= 0 || recipe.quantity <= 0 || quantity % recipe.quantity != 0) {
            throw new InvocationException("m.invalid_quantity");
        }
        if (rob.chargedRates == null) {
            throw new InvocationException("m.no_rates");
        }
        int batches = quantity / recipe.quantity, cost = 0, minutes = 0;
        HashMap prices = state(rob).commods;
        for (int ii = 0; recipe.commods != null && ii < recipe.commods.length; ii++) {
            Recipe.CommodityIngredient ingr = recipe.commods[ii];
            short ctype = ingredient(ingr, attrs);
            if (store.getQuantity(ctype) < ingr.quantity * batches) {
                throw new InvocationException("m.missing_ingredients");
            }
            CommodityData data = (CommodityData)prices.get(new Short(ctype));
            cost += (data == null) ? 0 : data.productPrice * ingr.quantity * batches;
        }
        int wages = 0;
        for (int ii = 0; recipe.labor != null && ii < recipe.labor.length; ii++) {
            int labor = recipe.labor[ii].quantity * batches;
            minutes += labor;
            wages += labor * rob.chargedRates.getWage(recipe.labor[ii].skill);
        }
        // wages are per hour of labor, the labor of recipes in minutes
        cost += (wages + 59) / 60;

        OrderQuote quote = new OrderQuote();
        quote.type = type;
        quote.attrs = attrs;
        quote.quantity = quantity;
        quote.cost = cost;
        quote.tax = Math.round(cost * _config.salesTax);
        quote.duration = minutes;
        return quote;
    }

    /**
     * An order naming a deed (construction at an estate agent) must name a building deed of
     * the caller's, of the type the recipe builds.
     */
    protected static void checkDeed (DObject caller, String type, Recipe.Attribute[] attrs)
        throws InvocationException
    {
        String deedId = Recipe.getAttribute(attrs, "deedId");
        if (deedId == null) {
            return;
        }
        Recipe recipe = _cookbook.getRecipe(type);
        Item deed = deedId.matches("\\d+") ?
            ItemHandlers.item((YoUserObject)caller, Integer.parseInt(deedId)) : null;
        if (!(deed instanceof BuildingDeed) || recipe == null ||
            !((BuildingDeed)deed).type.equals(recipe.getAttribute("type"))) {
            throw new InvocationException(EstateAgentMessages.MISSING_DEED);
        }
    }

    /**
     * The commodity an ingredient takes: its own, or for the primary and secondary herb the
     * herb the order's attributes choose.
     */
    protected static short ingredient (Recipe.CommodityIngredient ingr, Recipe.Attribute[] attrs)
        throws InvocationException
    {
        Commodity commod = Commodity.byCode(ingr.type);
        String key = (commod == CommodityTypes.PRIMARY_HERB) ? "primary" :
            (commod == CommodityTypes.SECONDARY_HERB) ? "secondary" : null;
        if (key == null) {
            return ingr.type;
        }
        String name = Recipe.getAttribute(attrs, key);
        Commodity herb = (name == null) ? null : Commodity.byName(name);
        if (herb == null || !Commodity.isHerb(herb)) {
            throw new InvocationException("m.choose_options");
        }
        return herb.typeCode;
    }

    /** The cookbook the server quotes from: the game's recipes, empty where none ship. */
    public static Cookbook cookbook ()
    {
        return _cookbook;
    }

    /** Whether the body owns or manages the building of the given scene. */
    public static boolean manages (BuildingSceneObject bsobj, BuildingObject bobj, DObject body)
    {
        String name = ((BodyObject)body).username;
        YoUserObject user = (body instanceof YoUserObject) ? (YoUserObject)body : null;
        return name.equals(bsobj.owner) ||
            (bobj.managers != null && java.util.Arrays.asList(bobj.managers).contains(name)) ||
            (user != null && user.tokens != null && user.tokens.isSupportPlus());
    }

    /** Moves money from the payer's purse to the building's; nothing to pay is no move. */
    public static void pay (PurseOwner payer, PurseOwner payee, int amount)
        throws InvocationException
    {
        Purse from = payer.getPurse("purse"), to = payee.getPurse("purse");
        int have = (from == null) ? 0 : from.eights;
        if (amount > have) {
            throw new InvocationException("m.insufficient_funds");
        }
        payer.setPurse("purse", new Purse(have - amount));
        payee.setPurse("purse", new Purse(((to == null) ? 0 : to.eights) + amount));
    }

    /** The building object of the refinery the caller is in. */
    public static RefineryObject refinery (PresentsServer server, DObject caller)
        throws InvocationException
    {
        DObject place = server.omgr.getObject(((BodyObject)caller).location);
        DObject bldg = (place instanceof RefinerySceneObject) ?
            server.omgr.getObject(((RefinerySceneObject)place).buildingOid) : null;
        if (!(bldg instanceof RefineryObject)) {
            throw new InvocationException("m.not_in_refinery");
        }
        return (RefineryObject)bldg;
    }

    /** The refinery the caller is in, which he must own or manage. */
    protected static RefineryObject managed (PresentsServer server, DObject caller)
        throws InvocationException
    {
        RefineryObject rob = refinery(server, caller);
        if (!manages((BuildingSceneObject)server.omgr.getObject(((BodyObject)caller).location),
                     rob, caller)) {
            throw new InvocationException("m.access_denied");
        }
        return rob;
    }

    /** The store of the refinery the caller is in. */
    protected static StoreObject store (PresentsServer server, DObject caller)
    {
        return (StoreObject)server.omgr.getObject(((RefinerySceneObject)server.omgr.getObject(
            ((BodyObject)caller).location)).storeOid);
    }

    /** The labor the refinery can put to work: that of its recipes, once it has employees. */
    protected static int[] labor (RefineryObject rob)
    {
        ArrayList recipes = _cookbook.getRecipes(rob.type);
        java.util.TreeSet labor = new java.util.TreeSet();
        for (int ii = 0; recipes != null && !state(rob).staff.isEmpty() &&
                 ii < recipes.size(); ii++) {
            Recipe recipe = (Recipe)recipes.get(ii);
            for (int ll = 0; recipe.labor != null && ll < recipe.labor.length; ll++) {
                labor.add(new Integer(recipe.labor[ll].encodeLabor()));
            }
        }
        int[] codes = new int[labor.size()];
        int idx = 0;
        for (Object code : labor) {
            codes[idx++] = ((Integer)code).intValue();
        }
        return codes;
    }

    /** The pending orders placed with the refinery or by the orderer (null: any). */
    protected static PendingOrder[] orders (String refinery, String orderer)
    {
        ArrayList orders = new ArrayList();
        for (Object order : _orders) {
            PendingOrder po = (PendingOrder)order;
            if ((refinery == null || refinery.equals(po.refinery)) &&
                (orderer == null || orderer.equals(po.orderer))) {
                orders.add(po);
            }
        }
        return (PendingOrder[])orders.toArray(new PendingOrder[orders.size()]);
    }

    /** The in-memory state of a refinery, made at first use. */
    protected static State state (RefineryObject rob)
    {
        State state = (State)_states.get(new Integer(rob.getOid()));
        if (state == null) {
            _states.put(new Integer(rob.getOid()), state = new State());
        }
        return state;
    }

    protected static Cookbook loadCookbook ()
    {
        try (InputStream in = RefineryHandlers.class.getClassLoader().getResourceAsStream(
                 "config/yohoho/product/recipes.dat")) {
            return (in == null) ? new Cookbook() : Cookbook.loadCookbook(in);
        } catch (Exception e) {
            PresentsServer.log.warning("No cookbook: " + e);
            return new Cookbook();
        }
    }

    /** A crafting session: its config, the refinery it was started in, its points so far. */
    protected static class Session
    {
        public CraftingPuzzleConfig config;
        public RefineryObject rob;
        public int points;
    }

    /** A refinery's prices (by commodity type) and its employees' contracts. */
    protected static class State
    {
        public HashMap commods = new HashMap();
        public ArrayList staff = new ArrayList();
    }

    protected static HashMap _states = new HashMap();
    protected static HashMap _sessions = new HashMap();
    protected static ArrayList _orders = new ArrayList();
    /** The attributes (the herbs of a sword...) of each order, by its id. */
    protected static HashMap _attrs = new HashMap();
    protected static int _lastOrderId;
    protected static Cookbook _cookbook = loadCookbook();
    protected static CommodityConfigObject _config = new CommodityConfigObject();
}
