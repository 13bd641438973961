package unnamed;

/** The order a payment channel is asked to pay (Alipay's order string, Weixin's prepay fields). */
public interface RequestEntity<T> {
}
