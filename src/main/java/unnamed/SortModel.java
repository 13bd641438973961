package unnamed;

/**
 * An item of a list sorted and indexed by name (the country list's side index): the name it sorts
 * by, the index letter that name starts with, and a code.
 */
public class SortModel {
    private String fName;
    private String sortLetters;
    private String code;

    /** Sets the name the item sorts by; its first letter (upper case, '#' for no letter) is its index. */
    public void setfName(String fName) {
        this.fName = fName;
        String first = fName == null || fName.isEmpty() ? "#" : fName.substring(0, 1).toUpperCase(java.util.Locale.US);
        this.sortLetters = first.matches("[A-Z]") ? first : "#";
    }

    public String getfName() {
        return fName;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
