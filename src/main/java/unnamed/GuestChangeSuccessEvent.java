package unnamed;

/** Posted when a guest account has been turned into a full account. */
public class GuestChangeSuccessEvent {
}
