/* Stand-in for JHotDraw 5 (no registry serves it), written from this project's callers: wraps a command for the menus; runs it under its own name. */
package CH.ifa.draw.util;

public class UndoableCommand implements Command {
	private final Command wrappedCommand;

	public UndoableCommand(Command wrappedCommand) {
		this.wrappedCommand = wrappedCommand;
	}

	public String name() {
		return wrappedCommand.name();
	}

	public void execute() {
		wrappedCommand.execute();
	}
}
