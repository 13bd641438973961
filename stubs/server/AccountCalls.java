/*
 * Part of the backend stand-in (see UpServer): the calls of signing in and registering.
 */
package server;

import com.ixdevex.uplive.proto.CheckVerifyCode;
import com.ixdevex.uplive.proto.EmailValidate;
import com.ixdevex.uplive.proto.ProfileSet;
import com.ixdevex.uplive.proto.ResetPassword;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.SendVerifyCode;
import com.ixdevex.uplive.proto.UserLogin;
import com.ixdevex.uplive.proto.UserRegister;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class AccountCalls {
    private final UpServer server;

    AccountCalls(UpServer server) {
        this.server = server;
    }

    void register() {
        server.route("/user/login", (body, caller) -> login(UserLogin.Request.parseFrom(body)));
        server.route("/user/code/send", (body, caller) -> sendCode(SendVerifyCode.Request.parseFrom(body)));
        server.route("/user/code/check", (body, caller) -> checkCode(CheckVerifyCode.Request.parseFrom(body)));
        server.route("/user/register", (body, caller) -> register(UserRegister.Request.parseFrom(body)));
        server.route("/user/email/validate", (body, caller) -> validateEmail(EmailValidate.Request.parseFrom(body)));
        server.route("/user/password/reset", (body, caller) -> resetPassword(ResetPassword.Request.parseFrom(body)));
    }

    UserLogin.Response session(UpServer.User user) {
        String token = UUID.randomUUID().toString();
        server.usersByToken.put(token, user);
        return UserLogin.Response.newBuilder().setUid(user.uid).setToken(token)
                .setNickname(user.nickname).setAvatar(user.avatar).setGuest(user.guest).build();
    }

    UserLogin.Response login(UserLogin.Request request) throws UpServer.Refusal {
        if (request.getLoginType() == UserLogin.LoginType.GUEST) {
            UpServer.User guest = new UpServer.User(server.nextUid.getAndIncrement(), "", "", "", true);
            guest.nickname = "Guest" + guest.uid;
            guest.language = request.getLanguage();
            return session(guest);
        }
        UpServer.User user = server.usersByAccount.get(request.getAccount());
        if (request.getLoginType() == UserLogin.LoginType.THIRD_PARTY) {
            // The third party vouched for the account: the first sign-in makes the user.
            if (request.getPassword().isEmpty()) {
                throw new UpServer.Refusal(ResultResponse.Code.SC_ACCOUNT_PASSWORD_ERROR);
            }
            return session(user != null ? user : server.addUser(request.getAccount(), "", ""));
        }
        if (user == null) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_ACCOUNT_USER_NOT_EXIST);
        }
        if (!user.password.equals(request.getPassword())) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_ACCOUNT_PASSWORD_ERROR);
        }
        if (!user.validated) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_ACCOUNT_VERIFY_CODE_ERROR);
        }
        return session(user);
    }

    /** Codes sent and not yet used, keyed by purpose and account. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    private static String key(SendVerifyCode.Purpose purpose, String account) {
        return purpose + ":" + account;
    }

    private String newCode(SendVerifyCode.Purpose purpose, String account) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(key(purpose, account), code);
        server.outbox.put(account, code);
        return code;
    }

    private void checkCode(SendVerifyCode.Purpose purpose, String account, String code) throws UpServer.Refusal {
        if (code.isEmpty() || !code.equals(codes.get(key(purpose, account)))) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_ACCOUNT_VERIFY_CODE_ERROR);
        }
    }

    /** Checks a code sent for a purpose and uses it up. */
    void takeCode(SendVerifyCode.Purpose purpose, String account, String code) throws UpServer.Refusal {
        checkCode(purpose, account, code);
        codes.remove(key(purpose, account));
    }

    /** A code to register needs a new account; a code to reset a password an existing one. */
    SendVerifyCode.Response sendCode(SendVerifyCode.Request request) throws UpServer.Refusal {
        UpServer.User user = server.usersByAccount.get(request.getAccount());
        if (request.getPurpose() == SendVerifyCode.Purpose.REGISTER && user != null) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_ACCOUNT_USER_EXIST);
        }
        if ((request.getPurpose() == SendVerifyCode.Purpose.RESET_PASSWORD
                || request.getPurpose() == SendVerifyCode.Purpose.VALIDATE_EMAIL) && user == null) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_ACCOUNT_USER_NOT_EXIST);
        }
        newCode(request.getPurpose(), request.getAccount());
        return SendVerifyCode.Response.newBuilder().setExpireSeconds(600).build();
    }

    CheckVerifyCode.Response checkCode(CheckVerifyCode.Request request) throws UpServer.Refusal {
        checkCode(request.getPurpose(), request.getAccount(), request.getCode());
        return CheckVerifyCode.Response.getDefaultInstance();
    }

    /**
     * A mobile number registers with the code sent to it and is signed in; an email registers
     * at once, is mailed a code and signs in once validated with it.
     */
    UserRegister.Response register(UserRegister.Request request) throws UpServer.Refusal {
        String account = request.getAccount();
        if (server.usersByAccount.containsKey(account)) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_ACCOUNT_USER_EXIST);
        }
        boolean email = request.getType() == UserLogin.LoginType.EMAIL;
        if (!email) {
            checkCode(SendVerifyCode.Purpose.REGISTER, account, request.getVerifyCode());
            codes.remove(key(SendVerifyCode.Purpose.REGISTER, account));
        }
        UpServer.User user = server.addUser(account, request.getPassword(), "");
        user.countryCode = request.getCountryCode();
        if (email) {
            user.validated = false;
            newCode(SendVerifyCode.Purpose.VALIDATE_EMAIL, account);
            return UserRegister.Response.newBuilder().setNeedValidate(true).build();
        }
        return UserRegister.Response.newBuilder().setSession(session(user)).build();
    }

    EmailValidate.Response validateEmail(EmailValidate.Request request) throws UpServer.Refusal {
        UpServer.User user = server.usersByAccount.get(request.getEmail());
        if (user == null) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_ACCOUNT_USER_NOT_EXIST);
        }
        checkCode(SendVerifyCode.Purpose.VALIDATE_EMAIL, request.getEmail(), request.getCode());
        codes.remove(key(SendVerifyCode.Purpose.VALIDATE_EMAIL, request.getEmail()));
        user.validated = true;
        return EmailValidate.Response.newBuilder().setSession(session(user)).build();
    }

    /** The code sent to reset the password is used up by the reset. */
    ResetPassword.Response resetPassword(ResetPassword.Request request) throws UpServer.Refusal {
        UpServer.User user = server.usersByAccount.get(request.getAccount());
        if (user == null) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_ACCOUNT_USER_NOT_EXIST);
        }
        checkCode(SendVerifyCode.Purpose.RESET_PASSWORD, request.getAccount(), request.getVerifyCode());
        codes.remove(key(SendVerifyCode.Purpose.RESET_PASSWORD, request.getAccount()));
        user.password = request.getNewPassword();
        return ResetPassword.Response.getDefaultInstance();
    }

    /**
     * Takes the account's part of a profile change (ProfileCalls./user/profile/set): the fields that
     * registration fills in. An invite code names the inviting user by id; it is taken once, and not
     * from oneself.
     *
     * @return 1 when an invite code was accepted, else 0
     */
    int setAccountFields(ProfileSet.Request request, UpServer.User caller) throws UpServer.Refusal {
        int inviteRes = 0;
        if (!request.getInviteCode().isEmpty()) {
            UpServer.User inviter = null;
            for (UpServer.User user : server.usersByAccount.values()) {
                if (String.valueOf(user.uid).equals(request.getInviteCode())) {
                    inviter = user;
                }
            }
            if (inviter == null || inviter == caller || caller.invitedBy != null) {
                throw new UpServer.Refusal(ResultResponse.Code.SC_ACCOUNT_INVITE_INVALIDATION);
            }
            caller.invitedBy = inviter.uid;
            inviteRes = 1;
        }
        if (!request.getAvatar().isEmpty()) {
            caller.avatar = request.getAvatar();
        }
        if (request.getGender() != 0) {
            caller.gender = request.getGender();
        }
        if (!request.getCountryCode().isEmpty()) {
            caller.countryCode = request.getCountryCode();
        }
        return inviteRes;
    }
}
