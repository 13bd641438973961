package unnamed;

/** The default SecondaryService. */
public class SecondaryServiceImpl implements SecondaryService {
}
