/*
 * Answers the OA ticket routes from accounts and tickets held only in static memory, not from a
 * ticket system. Every handler first goes through seed(), directly or via user(). seed() rebuilds
 * all accounts and tickets whenever Store.find("demo") returns a different object than at the last
 * seeding. So after a Store.reset() every ticket, reply and rating added since is gone, and user()
 * turns away sessions whose account object was replaced.
 */
package standin;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.BackendStandIn.Request;
import standin.Store.Json;

/**
 * Stand-in answers of the OA ticket system (kh.cloudhost.example, UTF-8, session "oauser").
 * OA accounts are the stand-in's own: "oademo" / "oa123456" (for site account demo, tickets 1 已完成 rated 100
 * and 2 处理中 unrated) and "oaempty" / "oa654321" (for site account empty, no tickets). Re-seeded after Store.reset().
 */
class OaApi {

	static final String EXPIRED = "您还没有登录，或者已经过期了，请重新登录！";

	static class OaAccount {
		String name;
		String password;
		/** The site account whose products the tickets are about. */
		String site;
		List<Ticket> tickets = new ArrayList<Ticket>();
	}

	static class Ticket {
		int id;
		String questionid;
		String title;
		String typename;
		String adddate;
		String completetime = "";
		String submitter;
		String dealer = "未分配";
		String state = "待处理";
		String degree = "-1";
		String evaluate = "";
		String detail;
		List<String[]> thread = new ArrayList<String[]>();
	}

	/** Question types: group title, then id / type name pairs. */
	private static final String[][] TYPES = {
			{ "虚拟主机", "1", "网站无法访问", "2", "FTP无法连接", "3", "数据库连接错误", "4", "域名绑定" },
			{ "云主机", "5", "远程连接失败", "6", "系统重装", "7", "带宽/网络问题" },
			{ "域名", "8", "域名解析", "9", "域名过户/转移" },
			{ "其他", "10", "财务发票", "11", "其他问题" } };

	private static final Map<String, OaAccount> accounts = new LinkedHashMap<String, OaAccount>();
	private static Store.Account seededFor;
	private static int nextId;

	static void register() {
		BackendStandIn.route("/AndroidAPI/Login.aspx", r -> {
			seed();
			OaAccount a = accounts.get(r.param("UserName").trim().toLowerCase());
			if (a == null || !a.password.equals(r.param("PassWord"))) {
				r.session.remove("oauser");
				return "用户名或密码错误，登录失败";
			}
			r.session.put("oauser", a);
			return "登录成功";
		});

		BackendStandIn.route("/AndroidAPI/QuestionManage.aspx", r -> {
			OaAccount a = user(r);
			if (a == null) {
				return EXPIRED;
			}
			if (a.tickets.isEmpty()) {
				return "您还没有提交服务工单！";
			}
			List<String> rows = new ArrayList<String>();
			for (int i = a.tickets.size() - 1; i >= 0; i--) {
				Ticket t = a.tickets.get(i);
				rows.add(Json.obj().put("questionid", t.questionid).put("title", t.title).put("questiontypename", t.typename)
						.put("adddate", t.adddate).put("completetime", t.completetime).put("submitworkername", t.submitter)
						.put("dealworkername", t.dealer).put("state", t.state).put("evaluatecontent", t.evaluate)
						.put("detail", t.detail).put("id", t.id).put("degree", t.degree).toString());
			}
			return Json.arr(rows);
		});

		BackendStandIn.route("/AndroidAPI/IPlist.aspx", r -> {
			OaAccount a = user(r);
			if (a == null) {
				return EXPIRED;
			}
			List<String> rows = new ArrayList<String>();
			Store.Account site = Store.find(a.site);
			if (site != null) {
				for (Store.Host h : site.hosts) {
					rows.add(Json.obj().put("title", "虚拟主机 " + h.domain + " (" + h.ip + ")").toString());
				}
				for (Store.Cloud c : site.clouds) {
					rows.add(Json.obj().put("title", "云主机 " + c.name + " (" + c.ip + ")").toString());
				}
				for (Store.Domain d : site.domains) {
					rows.add(Json.obj().put("title", "域名 " + d.name).toString());
				}
				for (Store.Database d : site.databases) {
					rows.add(Json.obj().put("title", "数据库 " + d.name + " (" + d.type + ")").toString());
				}
			}
			rows.add(Json.obj().put("title", "其他").toString());
			return Json.arr(rows);
		});

		BackendStandIn.route("/AndroidAPI/QuestionType.aspx", r -> {
			if (user(r) == null) {
				return EXPIRED;
			}
			List<String> groups = new ArrayList<String>();
			for (String[] g : TYPES) {
				List<String> types = new ArrayList<String>();
				for (int i = 1; i < g.length; i += 2) {
					types.add(Json.obj().put("id", g[i]).put("typename", g[i + 1]).toString());
				}
				groups.add(Json.obj().put("title", g[0]).put("content", Json.arr(types)).toString());
			}
			return Json.arr(groups);
		});

		BackendStandIn.route("/AndroidAPI/Submit.aspx", r -> {
			OaAccount a = user(r);
			if (a == null) {
				return EXPIRED;
			}
			if (r.param("title").trim().isEmpty()) {
				return "提交失败，请选择产品";
			}
			List<String> names = new ArrayList<String>();
			for (String id : r.param("typeid").split(",")) {
				if (id.trim().isEmpty()) {
					continue;
				}
				String name = typeName(id.trim());
				if (name == null) {
					return "提交失败，问题类型不存在";
				}
				names.add(name);
			}
			if (names.isEmpty()) {
				return "提交失败，请选择问题类型";
			}
			if (r.param("detail").trim().isEmpty()) {
				return "提交失败，问题详情不能为空";
			}
			String person = r.param("linkperson").trim().isEmpty() ? a.name : r.param("linkperson").trim();
			Ticket t = ticket(a, r.param("title").trim(), String.join(",", names), person, r.param("detail").trim(), 0);
			if (!r.param("tel").trim().isEmpty()) {
				t.thread.get(0)[3] += "（联系电话：" + r.param("tel").trim() + "）";
			}
			return "提交成功，工单号：" + t.questionid;
		});

		BackendStandIn.route("/AndroidAPI/QuestionDetails.aspx", r -> {
			OaAccount a = user(r);
			if (a == null) {
				return EXPIRED;
			}
			Ticket t = ticket(a, r.param("id"));
			if (t == null) {
				return "工单不存在";
			}
			List<String> thread = new ArrayList<String>();
			for (String[] d : t.thread) {
				thread.add(Json.obj().put("detailsid", d[0]).put("xiushi", d[1]).put("replaytime", d[2]).put("chatcontent", d[3]).toString());
			}
			String question = Json.arr(Collections.singletonList(
					Json.obj().put("id", t.id).put("questionid", t.questionid).put("title", t.title).toString()));
			return Json.arr(Arrays.asList(Json.obj().put("question", question).toString(),
					Json.obj().put("detailis", Json.arr(thread)).toString()));
		});

		BackendStandIn.route("/AndroidAPI/DetailsAdd.aspx", r -> {
			OaAccount a = user(r);
			if (a == null) {
				return EXPIRED;
			}
			Ticket t = ticket(a, r.param("id"));
			if (t == null) {
				return "工单不存在";
			}
			String text = r.param("chartcontent").trim();
			if (text.isEmpty()) {
				return "回复内容不能为空";
			}
			reply(t, "客户 " + t.submitter, Store.time(0), text);
			return "回复成功";
		});

		BackendStandIn.route("/AndroidAPI/SetQScore.aspx", r -> {
			OaAccount a = user(r);
			if (a == null) {
				return EXPIRED;
			}
			Ticket t = ticket(a, r.param("id"));
			if (t == null) {
				return "工单不存在";
			}
			String degree = r.param("degree").trim();
			if (!degree.equals("100") && !degree.equals("80") && !degree.equals("60") && !degree.equals("40")) {
				return "评价失败，请选择满意度";
			}
			t.degree = degree;
			t.evaluate = r.param("evaluatecontent").trim();
			return "评价成功";
		});
	}

	/** The OA account of this session, or null (also for a login from before a Store.reset()). */
	private static OaAccount user(Request r) {
		seed();
		OaAccount a = (OaAccount) r.session.get("oauser");
		return a != null && accounts.get(a.name) == a ? a : null;
	}

	/** Seeds the OA state again whenever Store was (re)seeded since. */
	private static void seed() {
		if (seededFor != null && seededFor == Store.find("demo")) {
			return;
		}
		seededFor = Store.find("demo");
		accounts.clear();
		nextId = 0;
		OaAccount demo = account("oademo", "oa123456", "demo");
		Ticket t1 = ticket(demo, "虚拟主机 demo-site.com (127.0.0.11)", "网站无法访问", "张先生", "网站打开显示 500 错误，请帮忙检查。", -10);
		reply(t1, "技术支持 李工", Store.time(-9), "已为您重启应用程序池，网站已恢复访问，请确认。");
		t1.dealer = "李工";
		t1.state = "已完成";
		t1.completetime = Store.time(-9);
		t1.degree = "100";
		t1.evaluate = "处理及时，很满意";
		Ticket t2 = ticket(demo, "云主机 web01 (127.0.1.1)", "远程连接失败", "张先生", "云主机 web01 无法通过 SSH 远程连接。", -1);
		reply(t2, "技术支持 王工", Store.time(0), "正在排查防火墙设置，请稍候。");
		t2.dealer = "王工";
		t2.state = "处理中";
		account("oaempty", "oa654321", "empty");
	}

	private static OaAccount account(String name, String password, String site) {
		OaAccount a = new OaAccount();
		a.name = name;
		a.password = password;
		a.site = site;
		accounts.put(name, a);
		return a;
	}

	private static Ticket ticket(OaAccount a, String title, String typename, String person, String detail, int days) {
		Ticket t = new Ticket();
		t.id = ++nextId;
		t.questionid = "GD" + LocalDate.now().plusDays(days).format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%03d", t.id);
		t.title = title;
		t.typename = typename;
		t.submitter = person;
		t.adddate = Store.time(days);
		t.detail = detail;
		reply(t, "客户 " + person, t.adddate, detail);
		a.tickets.add(t);
		return t;
	}

	private static void reply(Ticket t, String who, String time, String text) {
		t.thread.add(new String[] { String.valueOf(t.thread.size() + 1), who, time, text });
	}

	private static Ticket ticket(OaAccount a, String id) {
		for (Ticket t : a.tickets) {
			if (String.valueOf(t.id).equals(id.trim())) {
				return t;
			}
		}
		return null;
	}

	private static String typeName(String id) {
		for (String[] g : TYPES) {
			for (int i = 1; i < g.length; i += 2) {
				if (g[i].equals(id)) {
					return g[i + 1];
				}
			}
		}
		return null;
	}
}
