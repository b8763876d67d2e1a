package app.screen
