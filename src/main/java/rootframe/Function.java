package rootframe;

/**
 * A key and description pair, fixed at construction. The constructor always overwrites the empty
 * defaults, even with null.
 */
public class Function {

    private String key = "";
    private String deskripion = "";

    /**
     *
     * @param key
     * @param deskripion
     */
    public Function(String key, String deskripion) {
        this.key = key;
        this.deskripion = deskripion;
    }
    /**
     *
     * @return Holds the Key for the Function
     */
    public String getKey() {
        return key;
    }
    /**
     *
     * @return Holds the Deskripion of the Function
     */
    public String getDescription() {
        return deskripion;
    }
}
