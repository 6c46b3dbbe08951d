/*
 * Builds a Swing view of a tourney laid out like a single-elimination bracket. setTourney works
 * out the round count from the number of participants and adds one column panel per round, each
 * titled with its round number and holding a GameView for every game in that round's range of
 * tourney.games. It then calls refreshGames, which walks tourney.games by index and sends each
 * non-null game to the GameView at the same index. setTourney must run first, because refreshGames
 * reads the tourney and gameViews fields it sets.
 */
package com.garrotia.yohoho.puzzle.tourney.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.db;
import com.samskivert.swing.Spacer;
import com.samskivert.swing.ScrollablePanel;
import com.samskivert.swing.util.SwingUtil;
import com.samskivert.util.a7;
import com.garrotia.util.a8;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.puzzle.tourney.data.TourneyObject;
import com.garrotia.yohoho.puzzle.tourney.data.VersusPuzzleGame;
import com.garrotia.yohoho.puzzle.tourney.data.TourneyInvocationService;
import com.garrotia.yohoho.puzzle.tourney.util.TourneyRounds;
import com.garrotia.yohoho.util.YoClientContext;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Displays the status of tourney games in a panel constructed to look
 * like a single-elimination bracket.
 */
public class TourneyBracketPanel extends ScrollablePanel
    implements TourneyInvocationService
{
    /**
     * Construct the tourney bracket panel.
     */
    public TourneyBracketPanel (YoClientContext context)
    {
        // Kept in a field because every GameView reads it to build its own UiFactory.
        this.context = context;
        setLayout(new db());
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    }

    /**
     * Displays the bracket for the specified tourney.
     */
    public void setTourney (TourneyObject trobj)
    {
        tourney = trobj;

        setOpaque(false);

        UiFactory fact = new UiFactory(
            context, "puzzle.tourney", "general");

        // count the rounds and make room for a view of each game
        int gpcount = 0, rounds = TourneyRounds.countRounds(
            tourney.participants.size());

        // Sized to the total number of games. Slots are filled in the order the round loop creates
        // views, and refreshGames pairs them with games by that same index.
        gameViews = new GameView[tourney.games.length];
        // set up the display for each round
        for (int ii = 0; ii < rounds; ii++) {
            JPanel roundPanel = new JPanel(new c8(c9.b,
                c9.c, 10, c9.i));
            roundPanel.setOpaque(false);

            String trRoundMsg = a8.c(
                "puzzle.tourney", "m.round");
            // Round numbers count down across the columns. With 3 rounds, ii = 0, 1, 2 gives
            // labels 3, 2, 1.
            String roundMsg = a8.b(
                trRoundMsg, Integer.toString(rounds - ii));

            roundPanel.add(fact.createTranslatedLabel(roundMsg, 2),
                c9.a);

            // The games for round number r run from the offset of r up to, but not including, the
            // offset of r - 1. With 3 rounds, the first column covers getGameOffset(3) to
            // getGameOffset(2).
            int start = TourneyRounds.getGameOffset(tourney, rounds - ii);
            int end = TourneyRounds.getGameOffset(
                tourney, rounds - ii - 1);

            // create a view for each game in the round
            for (int jj = start; jj < end; jj++) {
                // gpcount keeps growing across all rounds, so views are numbered from 0 for the
                // whole bracket, not restarted at start for each round.
                gameViews[gpcount] = new GameView();
                roundPanel.add(gameViews[gpcount], c9.a);
                roundPanel.add(new Spacer(1, 3));
                gpcount++;
            }
            roundPanel.setOpaque(false);
            add(roundPanel, c9.a);
        }
        refreshGames();
    }

    /**
     * Read the state of the tourney games and display
     * the relevant information.
     */
    public void refreshGames ()
    {
        for (int ii = 0; ii < tourney.games.length; ii++) {
            VersusPuzzleGame game = (VersusPuzzleGame)tourney.games[ii];
            // Null games are skipped, and their views keep the blank labels set when the view was
            // built.
            if (game != null) {
                gameViews[ii].updateGame(game);
            }
        }

        // manually revalidate
        SwingUtil.refresh(TourneyBracketPanel.this);
    }

    /** Displays the players and the winner of a single game. */
    protected class GameView extends JPanel
    {
        public JLabel player1Label, player2Label;
        public JLabel resultLabel;

        {
            // Instance initializer that runs for each new GameView. It builds a top row with both
            // player names around the versus text and a bottom row for the result.
            setLayout(new db(c9.b, c9.c, 5, c9.g));
            setBorder(BorderFactory.createCompoundBorder(
                          BorderFactory.createEtchedBorder(),
                          BorderFactory.createEmptyBorder(3, 3, 3, 3)));
            setOpaque(false);

            UiFactory fact = new UiFactory(
                context, "puzzle.tourney", "general");
            JPanel t = new JPanel(new c8(c9.b,
                c9.c, 5, c9.f));
            JPanel b = new JPanel(new c8(c9.b,
                c9.c, 5, c9.f));
            t.add(player1Label =
                fact.createBoldLabel("", 1));
            t.add(fact.createBoldTranslatedLabel(
                "m.versus", 0));
            t.add(player2Label =
                fact.createBoldLabel("", 1));
            b.add(resultLabel =
                fact.createPlainLabel("", 1));
            t.setOpaque(false);
            b.setOpaque(false);
            player1Label.setOpaque(false);
            player2Label.setOpaque(false);
            resultLabel.setOpaque(false);
            add(t, c9.a);
            add(b, c9.a);
        }

        public void updateGame (VersusPuzzleGame versus)
        {
            UiFactory fact = new UiFactory(
                context, "puzzle.tourney", "general");
            // Each label is written only when a7.a accepts its current text, which starts as ""
            // from the initializer. Once a name has been written, later updates leave it alone.
            if (a7.a(
                    player1Label.getText())) {
                if (versus.players[0] != null) {
                    player1Label.setText(
                        versus.players[0].username);
                } else {
                    // A missing player is shown as the bye message instead of a username.
                    player1Label.setText(
                        fact.getMessages().c("m.bye"));
                }
            }
            if (a7.a(
                    player2Label.getText())) {
                if (versus.players[1] != null) {
                    player2Label.setText(
                        versus.players[1].username);
                } else {
                    player2Label.setText(
                        fact.getMessages().c("m.bye"));
                }
            }
            // A result of -1 leaves the result label untouched. Any other value is used as an
            // index into players, so 0 shows the first player's name and 1 the second.
            if (versus.result != -1 &&
                    a7.a(
                        resultLabel.getText())) {
                resultLabel.setText(
                    versus.players[versus.result].username);
            }
        }
    }

    /**
     * Shared with the inner GameView instances, which read it when they build their labels.
     */
    protected YoClientContext context;
    protected GameView[] gameViews;
    protected TourneyObject tourney;
}
