/*
 * Top-level canvas that switches among three states: 1 shows the start menu, 2 plays a
 * SolitaireGame and 3 shows name entry for a new high score. paint and keyPressed both dispatch on
 * the state, and the game calls back into showStartMenu and onGameOver to change it. The score
 * store is opened in the constructor and kept in a static field shared by all instances.
 */
package unnamed;

import com.ixnolor.bearcards.BearCards;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;


public final class MainCanvas extends FullCanvas {
    private GameMenuScreen menu = null;
    private int state = 1;
    private SolitaireGame game = null;
    private TextInput nameEntry = null;
    /**
     * Stays as it was, null on first use, if opening fails, since openScoreStore only prints the
     * error.
     */
    public static ScoreStore scoreStore;

    public MainCanvas(BearCards app) {
        openScoreStore();
        showStartMenu();
    }

    public final void startGame() {
        state = 2;
        game = new SolitaireGame(this);
        repaint();
    }

    public final void showStartMenu() {
        state = 1;

        // The menu is built once and reused; later calls only restart its timer.
        if (menu == null) {
            menu = new GameMenuScreen(this, UiStrings.solitaireTitle, UiStrings.solitaireMenuItems);
        } else {
            menu.startTimer();
        }

        repaint();
        serviceRepaints();
    }

    public final void onGameOver(int finalScore) {

        // makeRoomFor may delete the lowest stored record to make space, and a true result leads
        // to name entry carrying the score.
        if (scoreStore.makeRoomFor(finalScore)) {
            nameEntry = new TextInput("noname", 2, getHeight() / 2, this);

            nameEntry.score = finalScore;
            state = 3;
            game = null;
            repaint();
            return;
        }

        if (menu == null) {
            menu = new GameMenuScreen(this, UiStrings.solitaireTitle, UiStrings.solitaireMenuItems);
        } else {
            menu.startTimer();
        }

        state = 1;
        game = null;
        repaint();
    }


    /**
     * The game object survives a trip to the menu, so this stays true and resumeGame can return to
     * it until a game over clears it.
     */
    public final boolean isGameRunning() {
        if (game == null) {
            return false;
        } else {
            return true;
        }
    }

    public final void resumeGame() {
        if (game != null) {
            state = 2;
            repaint();
        }
    }

    public final void paint(Graphics g) {
        if (state == 1) {
            menu.drawScreen(g);
        }
        if (state == 2) {
            g.drawImage(BearCards.boardBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
            BearCards.font.draw(g, UiStrings.menuLabel, 2, getHeight() - 2, Graphics.LEFT | Graphics.BOTTOM);

            game.paint(g);
        }

        if (state == 3) {
            g.drawImage(BearCards.menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
            nameEntry.paint(g);
        }
    }

    public final void keyPressed(int keyCode) {

        switch (state) {
            // Name entry and menu keys return early, skipping the repaint below.
            case 3:
                nameEntry.keyPressed(keyCode);
                return;
            case 1:
                menu.handleKey(keyCode);
                return;
            case 2:
                game.handleKey(keyCode);
                break;
        }

        // Left soft key leaves the running game for the menu
        if (state == 2 && keyCode == -6) {
            showStartMenu();
        }
        repaint();
    }


    private void openScoreStore() {
        try {
            scoreStore = new ScoreStore("Solitair");

        } catch (Exception ex) {
            System.out.println(ex.toString());
        }
    }
}
