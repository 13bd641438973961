package unnamed;

/** The default CloudService. */
public class CloudServiceImpl implements CloudService {
}
