package fr.renvedor.help.model;

/**
 * Holds the help of each screen: per layout, its texts, each with its group and the point of the
 * screen it shows. Positions are screen coordinates (800x480) taken from the screens' layouts.
 * Building one makes it the instance that the static getters read.
 */
public class HelpConfigurator {

    /**
     * One text of a help and the point of the screen its arrow shows.
     */
    public static final class HelpText {
        public final HelpGroup group;
        public final String text;
        /** Bottom left corner of the text. */
        public final float x;
        public final float y;
        /** Centre of the arrow. */
        public final float arrowX;
        public final float arrowY;

        HelpText(HelpGroup group, String text, float x, float y, float arrowX, float arrowY) {
            this.group = group;
            this.text = text;
            this.x = x;
            this.y = y;
            this.arrowX = arrowX;
            this.arrowY = arrowY;
        }
    }

    private static final HelpGroup ALWAYS = HelpGroup.ALWAYS_DISPLAYED_GROUP;

    private static HelpConfigurator instance;

    private final HelpText[][] gameScreen;
    private final HelpText[][] configurationHvsAI;
    private final HelpText[][] configurationLevel;
    private final HelpText[][] optionMenu;

    public HelpConfigurator() {
        // Game screen: layout 0 when player 1 plays (his board large on the left, the notification
        // panel on the right), layout 1 when player 2 plays (the mirror).
        gameScreen = new HelpText[][] {
                {
                        t(ALWAYS, "Noms et scores des joueurs", 40, 405, 175, 462),
                        t(ALWAYS, "Retour au menu", 330, 405, 373, 462),
                        t(ALWAYS, "Grille de l'adversaire", 580, 270, 652, 324),
                        t(HelpGroup.GROUP_1, "Glissez des lettres du chevalet\nsur une ligne pour former un mot", 130, 180, 255, 250),
                        t(HelpGroup.GROUP_1, "Validez votre mot\nou passez votre tour", 570, 130, 645, 87),
                        t(HelpGroup.GROUP_2, "Touchez 3 lettres du chevalet", 150, 80, 255, 40),
                        t(HelpGroup.GROUP_2, "puis touchez Rejeter", 580, 130, 645, 87),
                        t(HelpGroup.GROUP_3, "Jarnicoton : formez un mot\nsur cette grille", 130, 180, 255, 250),
                        t(HelpGroup.GROUP_3, "puis touchez Jarnicoton", 560, 130, 593, 87)
                },
                {
                        t(ALWAYS, "Noms et scores des joueurs", 40, 405, 175, 462),
                        t(ALWAYS, "Retour au menu", 330, 405, 373, 462),
                        t(ALWAYS, "Grille de l'adversaire", 75, 270, 147, 324),
                        t(HelpGroup.GROUP_1, "Glissez des lettres du chevalet\nsur une ligne pour former un mot", 420, 180, 545, 250),
                        t(HelpGroup.GROUP_1, "Validez votre mot\nou passez votre tour", 20, 130, 125, 87),
                        t(HelpGroup.GROUP_2, "Touchez 3 lettres du chevalet", 440, 80, 545, 40),
                        t(HelpGroup.GROUP_2, "puis touchez Rejeter", 60, 130, 125, 87),
                        t(HelpGroup.GROUP_3, "Jarnicoton : formez un mot\nsur cette grille", 420, 180, 545, 250),
                        t(HelpGroup.GROUP_3, "puis touchez Jarnicoton", 20, 130, 73, 87)
                }
        };
        // Solo set-up: the settings' values in a column round x 281, the career panel at 550,154,
        // the help button at the top right.
        configurationHvsAI = new HelpText[][] { {
                t(HelpGroup.GROUP_3, "Bienvenue ! Créez votre carrière\npour suivre vos progrès", 540, 110, 657, 274),
                t(HelpGroup.GROUP_3, "L'aide reste disponible ici", 520, 440, 768, 452),
                t(HelpGroup.GROUP_4, "Formule : standard\nou compétition", 410, 376, 281, 392),
                t(HelpGroup.GROUP_4, "Niveau de\nl'ordinateur", 410, 292, 281, 308),
                t(HelpGroup.GROUP_4, "Temps par coup", 410, 216, 281, 224),
                t(HelpGroup.GROUP_4, "Partie cotée pour\nvotre carrière", 410, 140, 223, 156),
                t(HelpGroup.GROUP_4, "Lancer la partie", 345, 80, 296, 88),
                t(HelpGroup.GROUP_1, "Entrez un pseudo et validez\npour créer votre carrière", 540, 110, 680, 240),
                t(HelpGroup.GROUP_2, "Votre carrière : vos niveaux\nen standard et en compétition", 540, 110, 657, 274)
        } };
        // Levels: two rows of five buttons, levels 5 and 10 at the right end of the rows.
        configurationLevel = new HelpText[][] { {
                t(HelpGroup.GROUP_1, "Touchez un niveau\npour le choisir", 300, 325, 231, 333),
                t(HelpGroup.GROUP_2, "En partie cotée, les niveaux\nse débloquent avec votre\ncarrière", 300, 215, 231, 243)
        } };
        // Options: the entries stacked from the bottom (back) to the top (music), their icons at
        // x 108.
        optionMenu = new HelpText[][] { {
                t(HelpGroup.GROUP_1, "Retour au menu principal", 450, 37, 108, 46),
                t(HelpGroup.GROUP_1, "Informations sur le jeu", 450, 114, 108, 123),
                t(HelpGroup.GROUP_1, "Définitions des mots joués", 450, 192, 108, 201),
                t(HelpGroup.GROUP_1, "Vibreur", 450, 270, 108, 279),
                t(HelpGroup.GROUP_1, "Volume des sons", 450, 348, 108, 357),
                t(HelpGroup.GROUP_1, "Volume de la musique", 450, 425, 108, 434),
                t(HelpGroup.GROUP_2, "Affichez la définition\ndes mots joués", 450, 183, 108, 201),
                t(HelpGroup.GROUP_2, "L'aide reste disponible ici", 520, 440, 768, 452)
        } };
        instance = this;
    }

    private static HelpText t(HelpGroup group, String text, float x, float y, float arrowX, float arrowY) {
        return new HelpText(group, text, x, y, arrowX, arrowY);
    }

    public static HelpText[][] getHelpForGameScreen() {
        return instance.gameScreen;
    }

    public static HelpText[][] getHelpForConfigurationHvsAI() {
        return instance.configurationHvsAI;
    }

    public static HelpText[][] getHelpForConfigurationLevel() {
        return instance.configurationLevel;
    }

    public static HelpText[][] getHelpForOptionMenu() {
        return instance.optionMenu;
    }
}
