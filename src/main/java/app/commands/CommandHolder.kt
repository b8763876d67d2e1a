package app.commands

/**
 * What the guide's programme sheet hands its reminder and recording actions to (ChannelNavigateAction,
 * ProgramRecordingAction): [action] is given each one to run.
 */
class CommandHolder(@JvmField val action: (() -> Any?) -> Unit)
