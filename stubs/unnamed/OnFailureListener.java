/* Stand-in for Huawei HMF's com.huawei.hmf.tasks.OnFailureListener (the files name it here). */
package unnamed;

public interface OnFailureListener {
    void onFailure(Exception e);
}
