package fr.renvedor.help.model;

/**
 * The groups of texts of a help; a screen shows some of them, and always ALWAYS_DISPLAYED_GROUP.
 */
public enum HelpGroup {
    GROUP_1,
    GROUP_2,
    GROUP_3,
    GROUP_4,
    ALWAYS_DISPLAYED_GROUP
}
