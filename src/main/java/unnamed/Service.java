package unnamed;

/** A registered service, told of state changes. */
public interface Service {
    void onStateChanged(Integer state);
}
