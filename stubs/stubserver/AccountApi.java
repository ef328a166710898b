// Stub stand-in for the app's work server: accounts (SMS codes, sign-in, sign-up, password reset,
// sign-out), regions, the staff profile and identity form, uploads and the files and notice page it
// serves back.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Random;

final class AccountApi {
    private static final Random RND = new Random();
    private static final String[] PROFILE = {"staffPic", "staffName", "idNumber", "idPic", "bankCard", "bankCardPic",
            "openingBank", "regionId", "regionName"};

    private AccountApi() {
    }

    static Frame.Res handle(State s, Frame.Req r) {
        if (r.is("POST", "common/getmsgcode/*")) {
            String mobile = r.seg[2];
            if (!Frame.isMobile(mobile)) return Frame.fail("请输入正确的手机号");
            String code = String.format("%06d", RND.nextInt(1000000));
            s.codes.put(mobile, code);
            // The code is only printed to standard output, where the real server sends it to the
            // phone by SMS.
            System.out.println("[stubserver] SMS code for " + mobile + ": " + code);
            return Frame.ok("验证码已发送");
        }
        if (r.is("POST", "common/signin")) {
            State.User u = s.userByMobile(r.p("mobile"));
            if (u == null || u.password == null || !u.password.equals(r.p("password"))) {
                return Frame.fail("手机号或密码错误");
            }
            return Frame.ok(Frame.obj("msg", "登录成功", "accessToken", s.issueToken(u), "userTypeId", u.userTypeId));
        }
        if (r.is("PUT", "common/signup")) {
            String mobile = r.p("mobile");
            String password = r.p("password");
            if (!Frame.isMobile(mobile)) return Frame.fail("请输入正确的手机号");
            if (Frame.empty(password)) return Frame.fail("密码不能为空");
            if (!codeMatches(s, mobile, r.p("msgCode"))) return Frame.fail("验证码错误");
            State.User u = s.userByMobile(mobile);
            if (u != null && u.password != null) return Frame.fail("该手机号已注册");
            if (u == null) {
                // A new account waits for its identity to be approved ("888"); the role asked for is
                // kept as the role of its authentication form.
                u = new State.User();
                u.id = s.nextId();
                u.mobile = mobile;
                u.userTypeId = "888";
                u.roleId = r.p("userTypeId");
                s.users.add(u);
            }
            u.password = password;
            s.codes.remove(mobile);
            return Frame.ok(Frame.obj("msg", "注册成功", "accessToken", s.issueToken(u), "userTypeId", u.userTypeId));
        }
        if (r.is("POST", "common/userreset")) {
            String mobile = r.p("mobile");
            State.User u = s.userByMobile(mobile);
            if (u == null) return Frame.fail("该手机号未注册");
            if (Frame.empty(r.p("password"))) return Frame.fail("新密码不能为空");
            if (!codeMatches(s, mobile, r.p("msgCode"))) return Frame.fail("验证码错误");
            u.password = r.p("password");
            s.codes.remove(mobile);
            return Frame.ok("密码重置成功");
        }
        if (r.is("POST", "common/regionselect/*")) {
            JsonArray list = new JsonArray();
            for (State.Region g : s.regions) {
                if (r.seg[2].equals(g.parentId)) list.add(Frame.GSON.toJsonTree(g));
            }
            return Frame.ok(Frame.obj("regions", list));
        }
        if (r.is("DELETE", "common/signout/*")) {
            s.tokens.remove(r.seg[2]);
            return Frame.ok("已退出");
        }
        if (r.is("GET", "workapp/userstaff")) {
            return Frame.ok(detail(s, r.user));
        }
        if (r.is("POST", "workapp/userstaff")) {
            State.User u = r.user;
            for (String f : PROFILE) {
                String v = r.p(f);
                if (v == null) continue;
                switch (f) {
                    case "staffPic": u.staffPic = v; break;
                    case "staffName": u.staffName = v; break;
                    case "idNumber": u.idNumber = v; break;
                    case "idPic": u.idPic = v; break;
                    case "bankCard": u.bankCard = v; break;
                    case "bankCardPic": u.bankCardPic = v; break;
                    case "openingBank": u.openingBank = v; break;
                    case "regionId": u.regionId = v; break;
                    default: u.regionName = v; break;
                }
            }
            String role = r.p("userTypeId");
            if (role != null) {
                if (!role.equals("2") && !role.equals("3") && !role.equals("4")) return Frame.fail("角色不正确");
                // The role of an approved account is fixed; a waiting one records the role it asks for.
                if ("888".equals(u.userTypeId)) u.roleId = role;
            }
            return Frame.ok("提交成功");
        }
        if (r.is("POST", "oss/upload")) {
            Frame.Part file = r.parts.get("file");
            if (file == null || file.data.length == 0) return Frame.fail("请选择要上传的文件");
            String name = s.nextId() + ".jpg";
            s.blobs.put(name, file.data);
            return Frame.ok(Frame.obj("msg", "上传成功", "imgUrl", s.url + "/files/" + name));
        }
        if (r.is("GET", "files/*")) {
            byte[] data = s.blobs.get(r.seg[1]);
            return data == null ? new Frame.Res(404, "text/plain", new byte[0]) : new Frame.Res(200, "image/jpeg", data);
        }
        if (r.is("GET", "notice")) {
            String html = Frame.str(s.notice.get("html"));
            return new Frame.Res(200, "text/html; charset=UTF-8", (html == null ? "" : html).getBytes(StandardCharsets.UTF_8));
        }
        return null;
    }

    private static boolean codeMatches(State s, String mobile, String code) {
        return code != null && code.equals(s.codes.get(mobile));
    }

    /** The staff detail (UserDetail) of a user. */
    static JsonObject detail(State s, State.User u) {
        return Frame.obj("staffPic", u.staffPic, "staffName", u.staffName, "idNumber", u.idNumber, "idPic", u.idPic,
                "bankCard", u.bankCard, "bankCardPic", u.bankCardPic, "openingBank", u.openingBank,
                "regionId", u.regionId, "regionName", u.regionName, "userTypeId", u.roleId,
                "starScore", TeamApi.starScore(s, u), "income", OrderApi.totalIncome(s, u),
                "signedRate", OrderApi.signedRate(s, u), "unreadMsg", "0");
    }
}
