package com.evvonia.domain.model

/** The four colour keys of a TV remote. [storageValue] is the text kept in the preferences. */
enum class RemoteColorButton(val storageValue: String) {
    RED("red"),
    GREEN("green"),
    YELLOW("yellow"),
    BLUE("blue"),
}
