/*
 * Builds a single input field under root 95380 at (0, 100) with the given prompt text; the pattern
 * accepts only letters, digits and spaces.
 */
package unnamed;

public class EnablePromptWidget extends InterfaceBuilder {

  public EnablePromptWidget() {
    super(95380);
  }

  @Override
  public void buildInterface() {
    addInputField(nextChildId(), 25, 0xa9a9a9, "[Press enter to enable...]", 85, 18, false, true, "[A-Za-z0-9 ]");
    setPosition(0, 100);
  }
}
