package standin;

import java.util.ArrayList;
import java.util.List;

import standin.BackendStandIn.Request;
import standin.Store.Account;
import standin.Store.Cloud;
import standin.Store.Database;
import standin.Store.Domain;
import standin.Store.Host;
import standin.Store.Json;
import standin.Store.WxSite;

/** Stand-in answers of the management tab: hosts, domains, cloud hosts, databases and WeChat sites of the session user. */
class ManageApi {

	private static final String LOGIN = "请先登录";
	private static final String NO_HOST = "没有找到该虚拟主机";
	private static final String NO_DOMAIN = "没有找到该域名";
	private static final String NO_CLOUD = "没有找到该云主机";
	private static final String NO_DB = "没有找到该数据库";
	private static final String NO_WX = "没有找到该微站";
	private static final String POOR = "余额不足，请先充值";

	static void register() {
		hosts();
		domains();
		clouds();
		databases();
		wxsites();
	}

	private static void hosts() {
		BackendStandIn.route("/androidapi/hostadm2.asp", r -> {
			List<String> rows = new ArrayList<String>();
			if (r.user() != null) {
				for (Host h : r.user().hosts) {
					rows.add(Json.obj().put("id", h.id).put("domain", String.join(",", h.boundDomains)).put("hosttype", h.hosttype)
							.put("ftp", h.ftpname).put("ip", h.ip).put("enddate", h.enddate).put("hoststate", hostState(h)).toString());
				}
			}
			return Json.arr(rows);
		});

		BackendStandIn.route("/androidapi/hostop/gethostrunstate.asp", r -> {
			Host h = host(r);
			return h == null ? refusal(r, NO_HOST) : hostState(h);
		});

		BackendStandIn.route("/androidapi/hostop/selfhostmodifyrun2.asp", r -> {
			Host h = host(r);
			if (h == null) {
				return refusal(r, NO_HOST);
			}
			if (Store.daysLeft(h.enddate) < 0) {
				return "虚拟主机已过期，请先续费";
			}
			if ("运行".equals(r.param("optype"))) {
				h.runstate = "运行中";
				return "启动成功，当前状态：运行中";
			} else if ("停止".equals(r.param("optype"))) {
				h.runstate = "用户停止";
				return "停止成功，当前状态：用户停止";
			}
			return "操作类型错误";
		});

		BackendStandIn.route("/androidapi/hostop/selfhostmodifyftp.asp", r -> {
			Host h = host(r);
			if (h == null) {
				return refusal(r, NO_HOST);
			}
			return Json.obj().put("username", r.user().name).put("ftpname", h.ftpname).put("ip", h.ip).put("password", h.ftppassword)
					.toString();
		});

		BackendStandIn.route("/androidapi/hostop/selfhostmodifypass.asp", r -> {
			Host h = host(r);
			if (h == null) {
				return refusal(r, NO_HOST);
			}
			h.ftppassword = Store.randomPassword();
			return h.ftppassword;
		});

		BackendStandIn.route("/androidapi/hostop/webinfo.asp", r -> {
			Host h = host(r);
			if (h == null) {
				return refusal(r, NO_HOST);
			}
			return Json.obj().put("hosttype", h.hosttype).put("hoststate", hostState(h)).put("ip", h.ip).put("startdate", h.startdate)
					.put("enddate", h.enddate).put("ftpname", h.ftpname).put("spacelimit", h.trafficlimit + "M")
					.put("domain", String.join(",", h.boundDomains)).toString();
		});

		BackendStandIn.route("/androidapi/hostop/log1.asp", r -> {
			Host h = host(r);
			if (h == null) {
				return refusal(r, NO_HOST);
			}
			return Json.obj().put("yesterdaytotal", (h.yesterdayin + h.yesterdayout) + "M").put("yesterdayin", h.yesterdayin + "M")
					.put("yesterdayout", h.yesterdayout + "M").put("curmonthused", h.curmonthused + "M").put("high", h.trafficlimit + "M")
					.toString();
		});

		BackendStandIn.route("/androidapi/hostop/selfhostdiskq.asp", r -> {
			Host h = host(r);
			if (h == null) {
				return refusal(r, NO_HOST);
			}
			return Json.obj().put("spacelimit", h.spacelimit).put("spaceused", h.spaceused).toString();
		});

		BackendStandIn.route("/androidapi/hostop/selfhostmodifywrite2.asp", r -> {
			Host h = host(r);
			if (h == null) {
				return refusal(r, NO_HOST);
			}
			String dir = r.param("htmdir").trim();
			if (dir.isEmpty()) {
				return "请输入目录";
			}
			String op = r.param("optype");
			if (op.startsWith("打开")) {
				if (!h.writeDirs.contains(dir)) {
					h.writeDirs.add(dir);
				}
				return op.substring(2) + " " + dir + " 的写入权限已打开，设置成功";
			} else if (op.startsWith("关闭")) {
				h.writeDirs.remove(dir);
				return op.substring(2) + " " + dir + " 的写入权限已关闭，设置成功";
			}
			return "操作类型错误";
		});

		BackendStandIn.route("/androidapi/hostadm/selfhostdns.asp", r -> {
			Host h = host(r);
			if (h == null) {
				return refusal(r, NO_HOST);
			}
			List<String> names = new ArrayList<String>(h.boundDomains);
			for (Domain d : r.user().domains) {
				if (d.registered && !names.contains(d.name)) {
					names.add(d.name);
				}
			}
			List<String> quoted = new ArrayList<String>();
			for (String n : names) {
				quoted.add(Json.q(n));
			}
			return Json.obj().put("IP", h.ip).raw("HostName", Json.arr(quoted)).toString();
		});

		BackendStandIn.route("/androidapi/hostadm/selfhostdns-sub.asp", r -> {
			Account a = r.user();
			if (a == null) {
				return LOGIN;
			}
			Host h = null;
			for (Host x : a.hosts) {
				if (x.ip.equals(r.param("ip").trim())) {
					h = x;
				}
			}
			if (h == null) {
				return NO_HOST;
			}
			String name = r.param("domain").trim();
			if (name.isEmpty()) {
				return "请选择域名";
			}
			Domain d = a.domain(name);
			if (!h.boundDomains.contains(name) && (d == null || !d.registered)) {
				return "域名 " + name + " 不属于您的账号";
			}
			if (!h.boundDomains.contains(name)) {
				h.boundDomains.add(name);
			}
			return "域名 " + name + " 已解析到 " + h.ip + "，绑定成功";
		});
	}

	private static void domains() {
		BackendStandIn.route("/androidapi/user/listmydomain.asp", r -> {
			List<String> rows = new ArrayList<String>();
			if (r.user() != null) {
				for (Domain d : r.user().domains) {
					rows.add(Json.obj().put("ID", d.id).put("Domain", d.name).put("status", domainState(d)).put("starttime", d.startdate)
							.put("endtime", d.enddate).toString());
				}
			}
			return Json.arr(rows);
		});

		BackendStandIn.route("/androidapi/user/domainpass.asp", r -> {
			Domain d = domain(r);
			if (d == null) {
				return refusal(r, NO_DOMAIN);
			}
			if (!d.registered) {
				return "域名 " + d.name + " 尚未注册成功，不能修改转移码";
			}
			d.code = Store.randomPassword().substring(0, 8);
			return "域名 " + d.name + " 的转移码已修改为：" + d.code;
		});

		BackendStandIn.route("/androidapi/domain/domainprice.asp", r -> {
			String name = r.param("selectedDomainName").trim();
			if (name.isEmpty()) {
				return "请输入域名";
			}
			return Store.money(Store.domainPrice(name) * years(r.param("year"), 1));
		});

		BackendStandIn.route("/p/user/domain_pay1.asp", r -> {
			Domain d = domain(r);
			if (d == null) {
				return refusal(r, NO_DOMAIN);
			}
			int years = years(r.param("year"), 0);
			if (years < 1 || years > 10) {
				return "请选择年限";
			}
			double price = Store.domainPrice(d.name) * years;
			boolean buy = !d.registered || Store.daysLeft(d.enddate) < 0;
			if (!Store.charge(r.user(), price, (buy ? "域名购买 " : "域名续费 ") + d.name + " " + years + "年")) {
				return POOR;
			}
			if (!d.registered) {
				d.registered = true;
				d.startdate = Store.date(0);
				d.enddate = Store.date(0);
			}
			d.enddate = Store.addYears(d.enddate, years);
			return (buy ? "购买成功" : "续费成功") + "，扣款" + Store.money(price) + "元，域名 " + d.name + " 到期时间：" + d.enddate;
		});
	}

	private static void clouds() {
		BackendStandIn.route("/androidapi/cloud/cloudlist.asp", r -> {
			List<String> rows = new ArrayList<String>();
			if (r.user() != null) {
				for (Cloud c : r.user().clouds) {
					rows.add(cloudJson(c));
				}
			}
			return Json.arr(rows);
		});

		BackendStandIn.route("/androidapi/cloud/cloudentity.asp", r -> {
			Cloud c = cloud(r);
			return c == null ? refusal(r, NO_CLOUD) : cloudJson(c);
		});

		BackendStandIn.route("/androidapi/cloud/cloudop.asp", r -> {
			Cloud c = cloud(r);
			if (c == null) {
				return refusal(r, NO_CLOUD);
			}
			if (Store.daysLeft(c.enddate) < 0) {
				return "云主机已到期，请先续费";
			}
			boolean running = "运行中".equals(c.state);
			switch (r.param("optype")) {
			case "vmon":
				if (running) {
					return "云主机已在运行中";
				}
				c.state = "运行中";
				return "开机成功";
			case "ReStart":
				if (!running) {
					return "云主机未运行，不能重启";
				}
				return "重启成功";
			case "VMOff":
				if (!running) {
					return "云主机已停止";
				}
				c.state = "已停止";
				return "关机成功";
			default:
				return "操作类型错误";
			}
		});
	}

	private static void databases() {
		BackendStandIn.route("/androidapi/user/sqladm.asp", r -> {
			List<String> rows = new ArrayList<String>();
			if (r.user() != null) {
				for (Database d : r.user().databases) {
					rows.add(Json.obj().put("id", d.id).put("sqltype", d.type).put("sqlname", d.name).put("byhost", d.byhost).put("ip", d.ip)
							.put("starttime", d.startdate).put("endtime", d.enddate).put("status", dbState(d)).toString());
				}
			}
			return Json.arr(rows);
		});

		BackendStandIn.route("/androidapi/sqladm/selfsqlmodify.asp", r -> {
			Database d = database(r);
			if (d == null) {
				return refusal(r, NO_DB);
			}
			boolean ms = "MSSQL".equalsIgnoreCase(d.type);
			String port = ms ? "1433" : "3306";
			String conn = ms ? "Data Source=" + d.ip + "," + port + ";Initial Catalog=" + d.name + ";User ID=" + d.username + ";Password="
					+ d.password : "Server=" + d.ip + ";Port=" + port + ";Database=" + d.name + ";Uid=" + d.username + ";Pwd=" + d.password;
			return Json.obj().put("sqltype", d.type).put("status", dbState(d)).put("ip", d.ip).put("starttime", d.startdate)
					.put("endtime", d.enddate).put("softtype", ms ? "SQL Server 2008 R2" : "MySQL 5.6").put("sqlname", d.name)
					.put("sqlusername", d.username).put("sqlpassword", d.password).put("port", port)
					.put("sqlusestatus", "已用" + d.used + "M / 共" + d.size + "M").put("connstr", conn).toString();
		});

		BackendStandIn.route("/androidapi/sqladm/selfsqlmodifypassp.asp", r -> {
			Database d = database(r);
			if (d == null) {
				return refusal(r, NO_DB);
			}
			return Json.obj().put("username", r.user().name).put("sqlname", d.name).put("ip", d.ip).put("sqlusername", d.username)
					.toString();
		});

		BackendStandIn.route("/androidapi/sqladm/selfsqlmodifypass.asp", r -> {
			Database d = database(r);
			if (d == null) {
				return refusal(r, NO_DB);
			}
			String pass = r.param("newpassword").trim();
			if (pass.isEmpty()) {
				return "新密码不能为空";
			}
			if (!pass.equals(r.param("renewpassword").trim())) {
				return "两次输入的密码不一致";
			}
			if (pass.length() < 6) {
				return "密码长度不能少于6位";
			}
			d.password = pass;
			return "数据库 " + d.name + " 密码修改成功";
		});

		BackendStandIn.route("/androidapi/sqladm/sqldellog.asp", r -> {
			Database d = database(r);
			if (d == null) {
				return refusal(r, NO_DB);
			}
			return Json.obj().put("title", "清空数据库 " + d.name + " 的日志")
					.put("coninfo", "当前日志大小：" + d.logsize + "M。清空后日志不可恢复，数据不受影响。").toString();
		});

		BackendStandIn.route("/androidapi/sqladm/sqldellog2.asp", r -> {
			Database d = database(r);
			if (d == null) {
				return refusal(r, NO_DB);
			}
			int was = d.logsize;
			d.logsize = 0;
			return "数据库 " + d.name + " 日志清空成功，释放" + was + "M";
		});

		BackendStandIn.route("/androidapi/sqladm/cleardb2.asp", r -> {
			Database d = database(r);
			if (d == null) {
				return refusal(r, NO_DB);
			}
			d.used = 0;
			d.logsize = 0;
			return "数据库 " + d.name + " 已清空，重置成功";
		});
	}

	private static void wxsites() {
		BackendStandIn.route("/p/phoneapi/weizhan/wechatadm.asp", r -> {
			List<String> rows = new ArrayList<String>();
			if (r.user() != null) {
				for (WxSite w : r.user().wxsites) {
					rows.add(Json.obj().put("username", r.user().name).put("wc_username", w.name).put("starttime", w.startdate)
							.put("endtime", w.enddate).put("istest", w.trial ? "是" : "否")
							.put("status", Store.daysLeft(w.enddate) < 0 ? "已到期" : "正常").put("id", w.id).put("pid", w.pid).toString());
				}
			}
			return Json.arr(rows);
		});

		BackendStandIn.route("/p/phoneapi/weizhan/modifypassword.asp", r -> {
			WxSite w = wxsite(r);
			if (w == null) {
				return refusal(r, NO_WX);
			}
			String pass = r.param("password").trim();
			if (pass.isEmpty()) {
				return "密码不能为空";
			}
			if (!pass.equals(r.param("repassword").trim())) {
				return "两次输入的密码不一致";
			}
			if (pass.length() < 6) {
				return "密码长度不能少于6位";
			}
			w.password = pass;
			return "Success";
		});

		BackendStandIn.route("/p/phoneapi/weizhan/repay_sub.asp", r -> {
			WxSite w = wxsite(r);
			if (w == null) {
				return refusal(r, NO_WX);
			}
			if (!r.param("pid").isEmpty() && !r.param("pid").equals(w.pid)) {
				return "产品参数错误";
			}
			int years = years(r.param("year"), 0);
			if (years < 1 || years > 5) {
				return "请选择续费年限";
			}
			double price = Store.WX_PRICE * years;
			if (!Store.charge(r.user(), price, "微站续费 " + w.name + " " + years + "年")) {
				return POOR;
			}
			w.trial = false;
			w.enddate = Store.addYears(w.enddate, years);
			return "Success";
		});
	}

	/** What an item answer says when the item is not the caller's: a login request for anonymous callers. */
	private static String refusal(Request r, String notFound) {
		return r.user() == null ? LOGIN : notFound;
	}

	private static int years(String s, int fallback) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	private static String hostState(Host h) {
		return Store.daysLeft(h.enddate) < 0 ? "已过期" : h.runstate;
	}

	private static String domainState(Domain d) {
		if (!d.registered) {
			return "预注册成功";
		}
		return Store.daysLeft(d.enddate) < 0 ? "到期" : "正常";
	}

	private static String dbState(Database d) {
		return Store.daysLeft(d.enddate) < 0 ? "已到期" : d.status;
	}

	private static String cloudJson(Cloud c) {
		return Json.obj().put("id", c.id).put("cloudname", c.name).put("osenname", c.os).put("ip", c.ip).put("startdate", c.startdate)
				.put("enddate", c.enddate).put("state", Store.daysLeft(c.enddate) < 0 ? "已到期" : c.state).toString();
	}

	private static Host host(Request r) {
		return r.user() == null ? null : r.user().host(r.param("id"));
	}

	private static Domain domain(Request r) {
		return r.user() == null || r.param("id").isEmpty() ? null : r.user().domain(r.param("id"));
	}

	private static Cloud cloud(Request r) {
		return r.user() == null ? null : r.user().cloud(r.param("id"));
	}

	private static Database database(Request r) {
		return r.user() == null ? null : r.user().database(r.param("id"));
	}

	private static WxSite wxsite(Request r) {
		return r.user() == null ? null : r.user().wxsite(r.param("id"));
	}
}
