/*
 * Part of the backend stand-in (see UpServer): the calls of signing in and registering.
 */
package server;

import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.UserLogin;

import java.util.UUID;

class AccountCalls {
    private final UpServer server;

    AccountCalls(UpServer server) {
        this.server = server;
    }

    void register() {
        server.route("/user/login", (body, caller) -> login(UserLogin.Request.parseFrom(body)));
    }

    UserLogin.Response session(UpServer.User user) {
        String token = UUID.randomUUID().toString();
        server.usersByToken.put(token, user);
        return UserLogin.Response.newBuilder().setUid(user.uid).setToken(token)
                .setNickname(user.nickname).setAvatar(user.avatar).setGuest(user.guest).build();
    }

    UserLogin.Response login(UserLogin.Request request) throws UpServer.Refusal {
        if (request.getLoginType() == UserLogin.LoginType.GUEST) {
            UpServer.User guest = new UpServer.User(server.nextUid.getAndIncrement(), "", "", "Guest", true);
            return session(guest);
        }
        UpServer.User user = server.usersByAccount.get(request.getAccount());
        if (user == null) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_ACCOUNT_USER_NOT_EXIST);
        }
        if (!user.password.equals(request.getPassword())) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_ACCOUNT_PASSWORD_ERROR);
        }
        return session(user);
    }

}
