public class TextForm extends BaseScreen {
    public TextFieldItem content;

    /**
     * Displays a TextFieldItem
     */
    public TextForm(String caption, String defaultValue, int maxSize, int constraints, Attributes attr) {
        super(caption, attr, true);
        content = new TextFieldItem(null, defaultValue, maxSize, constraints, attr);
        //If caption is not null then replace label
        if (caption != null) {
            content.setLabel(caption);
        }
        container.addItem(content);
    }

    /**
     * Gets the value on the component
     */
    public String getValue() {
        return content.getText();
    }
}
