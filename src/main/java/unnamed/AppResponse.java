package unnamed;

/** The answer to an AppManage request (AppRequestSender). */
public class AppResponse {
}
