/* Stand-in for Huawei HMF's com.huawei.hmf.tasks.OnSuccessListener (the files name it here). */
package unnamed;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
