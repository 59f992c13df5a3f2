public class TextForm extends BaseScreen {
    public Content content;

    /**
     * Displays a Content
     */
    public TextForm(String caption, String defaValue, int constraint, int labelId, Attributes attr) {
        super(caption, attr, true);
        content = new Content(null, defaValue, constraint, labelId, attr);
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
