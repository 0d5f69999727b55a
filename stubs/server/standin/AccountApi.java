package standin;

import java.util.ArrayList;
import java.util.List;

import standin.Store.Account;
import standin.Store.Json;

/** Stand-in answers of the account area: login, user info, register, password, money log, notices, phones, questions, billing, update check. */
class AccountApi {

	static void register() {
		BackendStandIn.route("/androidapi/userlogin.asp", r -> {
			Account a = Store.find(r.param("username"));
			if (a == null || r.param("username").trim().isEmpty() || !a.password.equals(r.param("password"))) {
				return "用户名或密码错误";
			}
			r.session.put("user", a);
			return "sucess";
		});

		BackendStandIn.route("/androidapi/hostop/getuserinfo.asp", r -> {
			Account a = r.user();
			if (a == null) {
				return "请先登录";
			}
			return Json.obj().put("usermoney", Store.money(a.money)).put("username", a.name).put("mobi", a.mobile).toString();
		});

		BackendStandIn.route("/androidapi/user/register-sub.asp", r -> {
			String name = r.param("username").trim();
			if (name.isEmpty()) {
				return "用户名不能为空";
			}
			if (r.param("password").isEmpty()) {
				return "密码不能为空";
			}
			if (!r.param("password").equals(r.param("repassword"))) {
				return "两次输入的密码不一致";
			}
			if (Store.register(name, r.param("password"), r.param("mobile").trim()) == null) {
				return "用户名已被注册";
			}
			return "sucess";
		});

		BackendStandIn.route("/androidapi/resetpass.asp", r -> {
			Account a = r.user();
			if (a == null) {
				return "请先登录";
			}
			if (!a.name.equals(r.param("username"))) {
				return "用户名错误";
			}
			if (!a.password.equals(r.param("oldpass"))) {
				return "原密码错误";
			}
			if (r.param("newpass").isEmpty()) {
				return "新密码不能为空";
			}
			if (!r.param("newpass").equals(r.param("renewpass"))) {
				return "两次输入的密码不一致";
			}
			a.password = r.param("newpass");
			return "修改成功";
		});

		BackendStandIn.route("/androidapi/moneylist.asp", r -> {
			Account a = r.user();
			List<String> rows = new ArrayList<String>();
			if (a != null) {
				for (int i = a.records.size() - 1; i >= 0; i--) {
					Store.MoneyRecord m = a.records.get(i);
					rows.add(Json.obj().put("isadd", m.isadd ? "收入" : "支出").put("money", Store.money(m.money))
							.put("forwhat", m.forwhat).put("norendmoney", Store.money(m.rest)).put("time", m.time).toString());
				}
			}
			return Json.arr(rows);
		});

		BackendStandIn.route("/androidapi/hostop/getnotice.asp", r -> {
			Account a = r.user();
			List<String> lines = new ArrayList<String>();
			if (a != null) {
				for (Store.Host h : a.hosts) {
					notice(lines, "虚拟主机", h.domain, h.enddate);
				}
				for (Store.Domain d : a.domains) {
					if (d.registered) {
						notice(lines, "域名", d.name, d.enddate);
					}
				}
				for (Store.Cloud c : a.clouds) {
					notice(lines, "云主机", c.name, c.enddate);
				}
				for (Store.Database d : a.databases) {
					notice(lines, d.type + "数据库", d.name, d.enddate);
				}
				for (Store.WxSite w : a.wxsites) {
					notice(lines, "微站", w.name, w.enddate);
				}
			}
			return String.join("<br>", lines);
		});

		BackendStandIn.route("/androidapi/dianhua.asp", r -> Json.obj().put("domiantel", Store.DOMAIN_TEL)
				.put("hosttel", Store.HOST_TEL).put("cloudtel", Store.CLOUD_TEL).put("IDCtel", Store.IDC_TEL).toString());

		BackendStandIn.route("/androidapi/aws-sub.asp", r -> {
			Account a = r.user();
			if (a == null) {
				return "请先登录";
			}
			if (r.param("content").trim().isEmpty()) {
				return "请输入问题内容";
			}
			a.questions.add(r.param("title") + "<br>" + r.param("content"));
			return "成功";
		});

		BackendStandIn.route("/androidapi/user/logout.asp", r -> {
			r.session.remove("user");
			return "退出成功";
		});

		BackendStandIn.route("/p/netpay/alipay/", AccountApi::unpaid);
		BackendStandIn.route("/p/netpay/alipay/default.asp", AccountApi::unpaid);
		BackendStandIn.route("/fastpay/DoPay.aspx", AccountApi::unpaid);

		BackendStandIn.route("/androidapi/version.asp", r -> Json.obj().raw("versionCode", String.valueOf(Store.newestVersionCode))
				.put("versionName", Store.newestVersionName).put("content", Store.newestVersionContent)
				.put("url", "/androidapi/app.apk").toString());
		BackendStandIn.route("/androidapi/app.apk", r -> {
			if (!Store.packageAvailable) {
				throw new IllegalStateException("package unavailable");
			}
			return ("stand-in package " + Store.newestVersionName + "\n").getBytes("UTF-8");
		});
	}

	private static void notice(List<String> lines, String kind, String name, String enddate) {
		long days = Store.daysLeft(enddate);
		if (days >= 0 && days <= 30) {
			lines.add("您的" + kind + " " + name + " 将于 " + enddate + " 到期（剩余" + days + "天），请及时续费");
		} else if (days < 0 && days >= -30) {
			lines.add("您的" + kind + " " + name + " 已于 " + enddate + " 到期，请及时续费");
		}
	}

	/** The billing stand-in: never takes money, always answers unpaid. */
	private static Object unpaid(BackendStandIn.Request r) {
		String amount = "";
		for (String k : new String[] { "amount", "money", "total_fee" }) {
			if (!r.param(k).isEmpty()) {
				amount = r.param(k);
				break;
			}
		}
		String name = r.param("username").isEmpty() && r.user() != null ? r.user().name : r.param("username");
		StringBuilder sb = new StringBuilder();
		sb.append("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\"><title>在线支付</title></head><body>");
		sb.append("<h3>在线支付（演示环境）</h3>");
		if (!name.isEmpty()) {
			sb.append("<p>账号：").append(esc(name)).append("</p>");
		}
		if (!amount.isEmpty()) {
			sb.append("<p>金额：").append(esc(amount)).append("元</p>");
		}
		sb.append("<p>支付状态：未支付</p><p>本环境不连接支付平台，订单未支付，余额未变动。</p></body></html>");
		return sb.toString();
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
