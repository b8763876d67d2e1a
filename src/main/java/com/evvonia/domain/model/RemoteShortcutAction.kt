package com.evvonia.domain.model

/**
 * What a colour key does. The first fifteen keep their order: the browse key handler switches on
 * the ordinal. The player's key handler names the last seven.
 */
enum class RemoteShortcutAction {
    NONE,
    OPEN_GUIDE,
    OPEN_PLAYER_CONTROLS,
    OPEN_CHANNEL_INFO,
    LAST_CHANNEL,
    NEXT_CHANNEL,
    PREVIOUS_CHANNEL,
    OPEN_CHANNEL_LIST,
    OPEN_CATEGORY_LIST,
    ADD_TO_SPLIT_SCREEN,
    TOGGLE_FAVORITE,
    PLAY_CHANNEL,
    PIN_CATEGORY,
    TOGGLE_CATEGORY_LOCK,
    HIDE_CATEGORY,
    TOGGLE_PLAY_PAUSE,
    PREV_CHANNEL,
    TOGGLE_INFO_MENU,
    TOGGLE_VARIANTS,
    CYCLE_VARIANT_NEXT,
    CYCLE_VARIANT_PREV,
    OPEN_SETTINGS,
}
