package unnamed;

/** The answer of a guardianship purchase (minimal: the owner's version holds its fields). */
public class GuardianBuyResponse {
}
