package unnamed;

public class EnablePromptWidget extends InterfaceBuilder {

  public EnablePromptWidget() {
    super(95380);
  }

  @Override
  public void build() {
    // The last argument is a regex of accepted characters: letters, digits and space.
    addInputField(nextId(), 25, 0xa9a9a9, "[Press enter to enable...]", 85, 18, false, true, "[A-Za-z0-9 ]");
    place(0, 100);
  }
}
