/*
 * Serves the shop's catalogue, order and comment routes from the fixed tables below and the shared
 * Store rather than from a real shop. Listings and details are built from table rows, found by
 * matching their first column. Each purchase checks its parameters one after another, then charges
 * the account's balance through Store.charge. Only after that does it add the new product to the
 * account, so a refused charge leaves no product behind.
 */
package standin;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Store.Account;
import standin.Store.Json;

/**
 * Stand-in answers of the shop (www.cloudhost.example, GB2312): domains, virtual hosting, databases, cloud hosts,
 * product screens and their comments, WeChat sites, server hosting (托管) and server rental (租用).
 * Catalogue ids and prices are in the tables below; comments live in Store.comments.
 */
class ShopApi {

	private static final String LOGIN = "请先登陆";
	private static final String POOR = "余额不足，请先充值";
	private static final String NO_PRODUCT = "产品不存在";

	/** Domain endings: the query parameter DomianActivity ticks, then the ending. */
	private static final String[][] SUFFIXES = { { "com", "com" }, { "net", "net" }, { "cn", "cn" }, { "tv", "tv" },
			{ "org", "org" }, { "cc", "cc" }, { "comcn", "com.cn" }, { "tm", "tm" }, { "netcn", "net.cn" },
			{ "orgcn", "org.cn" }, { "govcn", "gov.cn" }, { "mobi", "mobi" }, { "biz", "biz" }, { "name", "name" },
			{ "asia", "asia" }, { "me", "me" }, { "tel", "tel" }, { "info", "info" }, { "中国", "中国" }, { "网络", "网络" },
			{ "公司", "公司" }, { "hk", "hk" }, { "tw", "tw" } };

	/** Cloud plans in the order the tabs read them (腾云 0, 财云 1, 飞云 2, 凌云 3, 祥云 4): pkID, pkName, cores, memory G, disk G, bandwidth M, month price. */
	private static final Object[][] CLOUDS = { { "1", "腾云", 1, 1, 40, 1, 69 }, { "5", "财云", 8, 16, 200, 10, 999 },
			{ "3", "飞云", 2, 4, 80, 3, 259 }, { "4", "凌云", 4, 8, 100, 5, 499 }, { "2", "祥云", 2, 2, 60, 2, 139 } };
	/** Cloud rooms: dcID, dcName, price in percent of the plan's, then system id / name pairs. */
	private static final String[][] CLOUD_ROOMS = {
			{ "1", "杭州BGP机房", "100", "11", "CentOS 7.6 64位", "12", "Windows Server 2008 R2 64位", "13", "Ubuntu 18.04 64位" },
			{ "2", "北京联通机房", "110", "21", "CentOS 7.6 64位", "22", "Windows Server 2012 R2 64位" },
			{ "3", "香港机房", "150", "31", "CentOS 7.6 64位", "32", "Debian 9 64位", "33", "Windows Server 2008 R2 64位" },
			{ "4", "广州电信机房", "120", "41", "CentOS 7.6 64位", "42", "Windows Server 2012 R2 64位" } };
	private static final String[] PAYTYPES = { "MonthPrice", "HalfPrice", "YearPrice" };
	private static final int[] PAYMONTHS = { 1, 6, 12 };

	private static final String[] HOST_GROUPS = { "推荐", "云型", "国内", "境外" };
	/** Hosting plans: ID, group, HostType, languages, space M, free MySQL M (0 none), price a year, traffic G a month, connections, os, domains, sub-sites, rooms. */
	private static final Object[][] HOSTS = {
			{ "1", 0, "标准型虚拟主机", "ASP/ASP.NET/PHP", 1000, 100, 300, 30, 150, "Windows Server 2008", 5, 3, "1,2,3" },
			{ "2", 0, "商务型虚拟主机", "ASP/ASP.NET/PHP", 2000, 200, 600, 60, 300, "Windows Server 2008", 10, 5, "1,2,3" },
			{ "3", 1, "云虚拟主机基础版", "PHP/HTML", 500, 0, 200, 20, 100, "CentOS 7", 3, 1, "1,2" },
			{ "4", 1, "云虚拟主机高级版", "PHP/HTML", 3000, 500, 900, 100, 500, "CentOS 7", 20, 10, "1,2" },
			{ "5", 2, "国内双线主机", "ASP/ASP.NET/PHP", 1500, 100, 450, 50, 200, "Windows Server 2008", 8, 5, "1" },
			{ "6", 2, "国内电信主机", "ASP/PHP", 800, 0, 260, 30, 150, "Windows Server 2008", 5, 3, "3" },
			{ "7", 3, "香港虚拟主机", "PHP/HTML", 1000, 100, 500, 50, 200, "CentOS 7", 5, 3, "4" },
			{ "8", 3, "美国虚拟主机", "ASP/ASP.NET/PHP", 2000, 200, 400, 100, 300, "Windows Server 2008", 10, 5, "5" } };
	/** Rooms of hosts and databases: dsXid, name. */
	private static final String[][] ROOMS = { { "1", "杭州BGP机房" }, { "2", "北京联通机房" }, { "3", "上海电信机房" },
			{ "4", "香港机房" }, { "5", "美国洛杉矶机房" } };

	/** Database plans: id, type, name, space M, log space M, price a year, connections, environment, manager; MSSQL ones first. */
	private static final Object[][] DATABASES = {
			{ "1", "MSSQL", "MSSQL 200M", 200, 100, 300, "20", "SQL Server 2008 R2", "网页管理器" },
			{ "2", "MSSQL", "MSSQL 500M", 500, 200, 600, "50", "SQL Server 2008 R2", "网页管理器" },
			{ "3", "MySQL", "MySQL 200M", 200, 0, 150, "20", "MySQL 5.6", "phpMyAdmin" },
			{ "4", "MySQL", "MySQL 500M", 500, 0, 300, "50", "MySQL 5.6", "phpMyAdmin" } };
	private static final String DB_ROOMS = "1,2,3";

	private static final String[] IDC_GROUPS = { "BGP", "电信", "联通", "双线", "海外" };
	/** Server hosting rooms: ID, group, name, bandwidth, 1U month price, strength. */
	private static final Object[][] IDC_ROOMS = {
			{ "1", 0, "杭州BGP机房", "10M独享", 600, "BGP多线智能路由，南北互通" },
			{ "2", 0, "北京BGP机房", "10M独享", 650, "BGP多线接入，华北访问快" },
			{ "3", 1, "上海电信机房", "20M独享", 500, "电信骨干直连，华东访问快" },
			{ "4", 1, "广州电信机房", "20M独享", 450, "电信骨干直连，华南访问快" },
			{ "5", 2, "北京联通机房", "20M独享", 480, "联通骨干直连，北方访问快" },
			{ "6", 3, "杭州双线机房", "10M独享", 550, "电信联通双线接入" },
			{ "7", 4, "香港机房", "5M国际带宽", 900, "国际出口直连，免备案" },
			{ "8", 4, "美国洛杉矶机房", "10M国际带宽", 800, "国际出口直连，免备案" } };
	/** Cabinet sizes and their price factor over 1U. */
	private static final String[] CABINETS = { "1U", "2U", "4U" };
	private static final double[] CABINET_FACTORS = { 1, 1.6, 2.8 };

	private static final String[] RENT_GROUPS = { "特价促销", "至强系列", "DELL系列", "IBM系列" };
	/** Rental servers: ID, group, name, CPU, memory, disk, chassis, month price (and, for a clearance, its note: monthly only, price in brackets). */
	private static final Object[][] SERVERS = {
			{ "1", 0, "入门特价型", "Intel Xeon E3-1230 v3 四核", "8G DDR3", "500G SATA", "1U", 399 },
			{ "2", 0, "企业特价型", "Intel Xeon E5-2620 六核", "16G DDR3", "1T SATA", "1U", 699 },
			{ "9", 0, "清仓特价机", "Intel Xeon E3-1220 四核", "4G DDR3", "250G SATA", "1U", 1200, "月付清仓" },
			{ "3", 1, "至强E5标准型", "2×Intel Xeon E5-2620 v2", "32G DDR3", "2×1T SATA", "2U", 1099 },
			{ "4", 1, "至强E5高配型", "2×Intel Xeon E5-2650 v2", "64G DDR3", "2×480G SSD", "2U", 1599 },
			{ "5", 2, "DELL R420", "2×Intel Xeon E5-2420", "16G DDR3", "2×600G SAS", "1U", 899 },
			{ "6", 2, "DELL R730", "2×Intel Xeon E5-2630 v3", "64G DDR4", "4×600G SAS", "2U", 1899 },
			{ "7", 3, "IBM X3250 M5", "Intel Xeon E3-1220 v3", "8G DDR3", "2×500G SATA", "1U", 599 },
			{ "8", 3, "IBM X3650 M4", "2×Intel Xeon E5-2620", "32G DDR3", "4×300G SAS", "2U", 1299 } };

	static void register() {
		domains();
		hosting();
		databases();
		cloud();
		products();
		comments();
		weixin();
		servers();
	}

	private static void domains() {
		BackendStandIn.route("/androidapi/domain/domaincheckpub.asp", r -> {
			String name = r.param("domain").trim().toLowerCase();
			List<String> rows = new ArrayList<String>();
			for (String[] s : SUFFIXES) {
				if (r.params.containsKey(s[0])) {
					String full = name + "." + s[1];
					rows.add(Json.obj().put("selectedDomainName", full).put("canreg", holder(full) == null ? "True" : "False").toString());
				}
			}
			if (rows.isEmpty()) {
				return "Please Select DomainType";
			}
			if (!validName(name)) {
				return "此域名不能注册！";
			}
			return Json.arr(rows);
		});

		BackendStandIn.route("/p/phoneapi/domain/prc.asp", r -> {
			List<String> en = new ArrayList<String>();
			List<String> ch = new ArrayList<String>();
			for (String[] s : SUFFIXES) {
				double p = Store.domainPrice("x." + s[1]);
				(s[1].matches("[a-z.]+") ? en : ch).add(Json.obj().put("domain", "." + s[1]).put("usermoney", Store.money(p))
						.put("usermoneyrepay", Store.money(p)).toString());
			}
			return Json.arr(Arrays.asList(Json.obj().put("domaintype", "英文域名").raw("DataInfo", Json.arr(en)).toString(),
					Json.obj().put("domaintype", "中文域名").raw("DataInfo", Json.arr(ch)).toString()));
		});

		BackendStandIn.route("/androidapi/domain/xindomainform2.asp", r -> {
			Account a = r.user();
			if (a == null) {
				return LOGIN;
			}
			String dn = r.param("dn").trim().toLowerCase();
			int dot = dn.indexOf('.');
			if (dot < 1 || !validName(dn.substring(0, dot)) || !knownSuffix(dn.substring(dot + 1))) {
				return "域名格式不正确";
			}
			if (holder(dn) != null) {
				return "该域名已被注册";
			}
			int years = num(r.param("period"));
			if (years < 1 || years > 10) {
				return "请选择注册年限";
			}
			double price = Store.domainPrice(dn) * years;
			if (!Store.charge(a, price, "域名注册 " + dn + " " + years + "年")) {
				return POOR;
			}
			Store.Domain d = new Store.Domain();
			d.id = Store.nextId();
			d.name = dn;
			d.code = Store.randomPassword().substring(0, 8);
			d.startdate = Store.date(0);
			d.enddate = LocalDate.now().plusYears(years).toString();
			a.domains.add(d);
			return "success";
		});
	}

	private static void hosting() {
		BackendStandIn.route("/androidapi/host/index.asp", r -> {
			List<String> groups = new ArrayList<String>();
			for (int g = 0; g < HOST_GROUPS.length; g++) {
				List<String> rows = new ArrayList<String>();
				for (Object[] h : HOSTS) {
					if ((Integer) h[1] == g) {
						rows.add(Json.obj().put("ID", h[0]).put("HostType", h[2]).put("Support", "支持" + h[3]).put("spacelimt", h[4] + "M")
								.put("Hostdb", hostDb(h)).put("usermoney", h[6] + "元/年").toString());
					}
				}
				groups.add(Json.obj().put("type", HOST_GROUPS[g]).raw("DataInfo", Json.arr(rows)).toString());
			}
			return Json.arr(groups);
		});

		BackendStandIn.route("/androidapi/host/detail.asp", r -> {
			Object[] h = find(HOSTS, r.param("id"));
			if (h == null) {
				return NO_PRODUCT;
			}
			List<String> prices = new ArrayList<String>();
			for (int y = 1; y <= 5; y++) {
				prices.add(Json.obj().put("p", n(hostPrice(h, y))).put("t", "元/" + y + "年").toString());
			}
			return Json.obj().put("spacelimt", h[4] + "M").put("Maxbytes", h[7] + "G/月").put("MaxConnections", h[8]).put("Language", h[3])
					.put("Hostdb", hostDb(h)).put("ostype", h[9]).put("allowdomain", h[10]).put("SubWeb", h[11])
					.raw("Price", Json.arr(prices)).toString();
		});

		BackendStandIn.route("/androidapi/user/selfhost.asp", r -> {
			if (r.user() == null) {
				return LOGIN;
			}
			Object[] h = find(HOSTS, r.param("id"));
			if (h == null) {
				return NO_PRODUCT;
			}
			List<String> db = new ArrayList<String>();
			if ((Integer) h[5] > 0) {
				db.add(Json.obj().put("Sqlpdid", "db" + h[0]).put("userspacelimt", h[5] + "M MySQL数据库").toString());
			}
			List<String> prices = new ArrayList<String>();
			for (int y = 1; y <= 5; y++) {
				prices.add(Json.obj().put("p", y).put("t", y + "年 " + n(hostPrice(h, y)) + "元").toString());
			}
			return Json.obj().raw("DataBase", Json.arr(db)).raw("Price", Json.arr(prices)).raw("Room", rooms((String) h[12])).toString();
		});

		BackendStandIn.route("/androidapi/user/selfhost2.asp", r -> {
			Account a = r.user();
			if (a == null) {
				return LOGIN;
			}
			Object[] h = find(HOSTS, r.param("id"));
			if (h == null) {
				return NO_PRODUCT;
			}
			if (!"y".equals(r.param("tiaokuan"))) {
				return "请先同意服务条款";
			}
			String ftp = r.param("Ftpname").trim().toLowerCase();
			if (!ftp.matches("[a-z0-9_]{3,20}")) {
				return "FTP用户名须为3-20位字母、数字或下划线";
			}
			for (Account o : Store.accounts.values()) {
				for (Store.Host x : o.hosts) {
					if (ftp.equalsIgnoreCase(x.ftpname)) {
						return "FTP用户名已存在，请更换";
					}
				}
			}
			int years = num(r.param("year"));
			if (years < 1 || years > 5) {
				return "请选择有效期";
			}
			String room = roomName((String) h[12], r.param("ServerlistID"));
			if (room == null) {
				return "请选择机房";
			}
			String dbid = r.param("dsSqlpdlistID");
			if (!dbid.isEmpty() && ((Integer) h[5] == 0 || !dbid.equals("db" + h[0]))) {
				return "赠送数据库选择错误";
			}
			double price = hostPrice(h, years);
			double old = a.money;
			String domain = ftp + ".tmp.cloudhost.example";
			if (!Store.charge(a, price, "购买虚拟主机 " + domain + " " + years + "年")) {
				return POOR;
			}
			Store.Host x = new Store.Host();
			x.id = Store.nextId();
			x.domain = domain;
			x.hosttype = (String) h[2];
			x.ip = "127.0.0." + (10 + x.id % 240);
			x.ftpname = ftp;
			x.ftppassword = Store.randomPassword();
			x.boundDomains.add(domain);
			x.spacelimit = (Integer) h[4];
			x.trafficlimit = (Integer) h[7] * 1000;
			x.startdate = Store.date(0);
			x.enddate = LocalDate.now().plusYears(years).toString();
			a.hosts.add(x);
			if (!dbid.isEmpty()) {
				database(a, ftp + "_db", "MySQL", Store.randomPassword(), (Integer) h[5], domain, x.enddate);
			}
			return Json.obj().put("olduser_money", Store.money(old)).put("moneych", Store.money(price)).put("newuser_money", Store.money(a.money))
					.put("Ftpname", ftp).put("password", x.ftppassword).put("webaddress", "http://" + domain).put("ftpdomain", domain)
					.put("hostip", x.ip).put("temptime", x.enddate).toString();
		});
	}

	private static void databases() {
		BackendStandIn.route("/p/phoneapi/database/index.asp", r -> {
			List<String> groups = new ArrayList<String>();
			for (String type : new String[] { "MSSQL", "MySQL" }) {
				List<String> rows = new ArrayList<String>();
				for (Object[] d : DATABASES) {
					if (d[1].equals(type) && !Store.withdrawnDbPlans.contains(d[0])) {
						rows.add(Json.obj().put("ID", d[0]).put("name", d[2]).put("sqlspace", d[3] + "M")
								.put("logspace", (Integer) d[4] > 0 ? d[4] + "M" : "无").put("sqlmanage", d[8]).put("bytelimit", "不限")
								.put("processlimit", d[6]).put("environment", d[7]).put("usermoney", d[5] + "元/年").toString());
					}
				}
				groups.add(Json.obj().put("type", type).raw("DataInfo", Json.arr(rows)).toString());
			}
			return Json.arr(groups);
		});

		BackendStandIn.route("/androidapi/user/selfsql.asp", r -> {
			Object[] d = find(DATABASES, r.param("id"));
			if (d == null) {
				return NO_PRODUCT;
			}
			List<String> years = new ArrayList<String>();
			for (int y = 1; y <= 5; y++) {
				years.add(Json.obj().put("p", y).put("t", y + "年 " + n((Integer) d[5] * y) + "元").toString());
			}
			List<String> rooms = new ArrayList<String>();
			for (String id : DB_ROOMS.split(",")) {
				rooms.add(Json.obj().put("dsXid", id).put("userspacelimt", roomName(DB_ROOMS, id)).toString());
			}
			return Json.obj().raw("year", Json.arr(years)).raw("ServerlistID", Json.arr(rooms)).toString();
		});

		BackendStandIn.route("/androidapi/user/selfsql2.asp", r -> {
			Account a = r.user();
			if (a == null) {
				return LOGIN;
			}
			Object[] d = find(DATABASES, r.param("id"));
			if (d == null) {
				return NO_PRODUCT;
			}
			String name = r.param("sqlname").trim().toLowerCase();
			if (!name.matches("[a-z0-9_]{3,20}")) {
				return "数据库名须为3-20位字母、数字或下划线";
			}
			for (Account o : Store.accounts.values()) {
				for (Store.Database x : o.databases) {
					if (name.equalsIgnoreCase(x.name)) {
						return "数据库名已存在，请更换";
					}
				}
			}
			String pass = r.param("sqlpassword");
			if (pass.trim().length() < 6) {
				return "密码长度不能少于6位";
			}
			if (!pass.equals(r.param("resqlpassword"))) {
				return "两次输入的密码不一致";
			}
			int years = num(r.param("year"));
			if (years < 1 || years > 5) {
				return "请选择有效期";
			}
			if (roomName(DB_ROOMS, r.param("ServerlistID")) == null) {
				return "请选择机房";
			}
			double price = (Integer) d[5] * years;
			double old = a.money;
			if (!Store.charge(a, price, "购买" + d[1] + "数据库 " + name + " " + years + "年")) {
				return POOR;
			}
			Store.Database x = database(a, name, (String) d[1], pass, (Integer) d[3], "未绑定", LocalDate.now().plusYears(years).toString());
			return Json.obj().put("olduser_money", Store.money(old)).put("moneych", Store.money(price)).put("newuser_money", Store.money(a.money))
					.put("sqlname", x.name).put("sqlpassword", x.password).put("ip", x.ip).put("port", "MSSQL".equals(x.type) ? "1433" : "3306")
					.put("temptime", x.enddate).toString();
		});
	}

	private static void cloud() {
		BackendStandIn.route("/p/phoneapi/encloud/index2.asp", r -> {
			List<String> plans = new ArrayList<String>();
			for (Object[] p : CLOUDS) {
				List<String> rooms = new ArrayList<String>();
				List<String> systems = new ArrayList<String>();
				List<String> prices = new ArrayList<String>();
				for (String[] room : CLOUD_ROOMS) {
					rooms.add(Json.obj().put("dcName", room[1]).put("dcID", room[0]).toString());
					systems.add(systems(room));
					double[] c = cloudPrices(p, room);
					prices.add(Json.obj().put("MonthPrice", n(c[0]) + "元/月").put("HalfPrice", n(c[1]) + "元/半年").put("YearPrice", n(c[2]) + "元/年")
							.toString());
				}
				plans.add(Json.obj().put("pkID", p[0]).put("pkName", p[1]).put("CPUINFO", "Intel Xeon E5-2650 v2 " + p[2] + "核")
						.put("MEMORY", p[3]).put("DISK", p[4]).put("BANDWIDTH", p[5]).raw("DataCenter", Json.arr(rooms))
						.raw("dsTemplate", Json.arr(systems)).raw("Price", Json.arr(prices)).toString());
			}
			return Json.arr(plans);
		});

		BackendStandIn.route("/androidapi/encloud/cloud-open.asp", r -> {
			Account a = r.user();
			if (a == null) {
				return LOGIN;
			}
			Object[] p = find(CLOUDS, r.param("pkID"));
			if (p == null) {
				return NO_PRODUCT;
			}
			String[] room = find(CLOUD_ROOMS, r.param("dcID"));
			if (room == null) {
				return "请选择机房";
			}
			String os = null;
			for (int i = 3; i < room.length; i += 2) {
				if (room[i].equals(r.param("dsTemplate"))) {
					os = room[i + 1];
				}
			}
			if (os == null) {
				return "请选择操作系统";
			}
			int k = Arrays.asList(PAYTYPES).indexOf(r.param("paytype"));
			if (k < 0) {
				return "请选择付费方式";
			}
			double price = cloudPrices(p, room)[k];
			int id = Store.nextId();
			String name = p[1] + "-" + id;
			if (!Store.charge(a, price, "购买云主机 " + name + " " + (k == 0 ? "1个月" : k == 1 ? "半年" : "1年"))) {
				return POOR;
			}
			Store.Cloud c = new Store.Cloud();
			c.id = id;
			c.name = name;
			c.os = os;
			c.ip = "127.0.1." + (id % 250 + 1);
			c.startdate = Store.date(0);
			c.enddate = LocalDate.now().plusMonths(PAYMONTHS[k]).toString();
			c.state = "运行中";
			a.clouds.add(c);
			return "购买成功！云主机 " + name + "（" + room[1] + "，" + os + "）已开通，扣款" + Store.money(price) + "元，到期时间：" + c.enddate;
		});
	}

	private static void products() {
		BackendStandIn.route("/p/phoneapi/encloud/detail.asp", r -> {
			Object[] p = find(CLOUDS, r.param("pkid"));
			String[] room = find(CLOUD_ROOMS, r.param("dcid"));
			if (p == null || room == null) {
				return NO_PRODUCT;
			}
			double[] c = cloudPrices(p, room);
			List<String> systems = new ArrayList<String>();
			for (int i = 3; i < room.length; i += 2) {
				systems.add(Json.obj().put("Name", room[i + 1]).put("ID", room[i]).toString());
			}
			return Json.obj().put("pkID", p[0]).put("pkName", p[1]).put("dcID", room[0]).put("dcName", room[1]).put("CPU", p[2] + "核")
					.put("Xeon", "Intel Xeon E5-2650 v2").put("MEMORY", p[3]).put("DISK", p[4]).put("BANDWIDTH", p[5])
					.put("SUMMARY", p[1] + "云主机，" + room[1] + "，弹性扩容，按需付费")
					.put("MonthPrice", n(c[0]) + "元/月").put("HalfPrice", n(c[1]) + "元/半年").put("YearPrice", n(c[2]) + "元/年")
					.put("CPUINFO", "Intel Xeon E5-2650 v2 " + p[2] + "核").put("MEMORYINFO", p[3] + "GB DDR3 ECC")
					.put("DISKINFO", p[4] + "GB SSD云硬盘").put("BANDWIDTHINFO", p[5] + "Mbps独享带宽")
					.raw("dsTemplate", Json.arr(systems)).toString();
		});

		BackendStandIn.route("/p/phoneapi/host/detail.asp", r -> {
			Object[] h = find(HOSTS, r.param("id"));
			if (h == null) {
				return NO_PRODUCT;
			}
			Json j = Json.obj().put("id", h[0]).put("ostype", h[9]).put("hosttype", h[2]);
			for (int y = 1; y <= 5; y++) {
				j.put("Year" + y + "Price", n(hostPrice(h, y)) + "元/" + y + "年");
			}
			return score(j.put("description", h[2] + "，" + h[4] + "M网页空间，支持" + h[3]).put("allowdomain", h[10]).put("Language", h[3])
					.put("MaxConnections", h[8]).put("Hostdb", hostDb(h)).put("Maxbytes", h[7] + "G/月"), "2", (String) h[0]).toString();
		});

		BackendStandIn.route("/p/phoneapi/zuyong/detail.asp", r -> {
			Object[] s = find(SERVERS, r.param("id"));
			if (s == null) {
				return NO_PRODUCT;
			}
			Object[] room = IDC_ROOMS[3];
			int month = rentPrice(s, room);
			return score(Json.obj().put("ID", s[0]).put("RoomName", s[2] + "（" + room[2] + "）").put("PowerSource", "双路市电 + UPS")
					.put("YearPrice", (month * 10) + "元").put("MonthPrice", month + "元").put("IPAddress", "1个独立IP").put("Name", s[2])
					.put("Bandwidth", room[3]).put("Memery", s[4]).put("Disk", s[5]).put("Pattern", "独立服务器").put("CPU", s[3])
					.put("SysOS", "Windows / Linux 任选").put("Chassis", s[6]).put("PropertyRight", "租用").put("Fireproof", "硬件防火墙10G防护")
					.put("SuitCustomer", "中小企业网站、应用").put("TechnicalSupport", "7×24小时技术支持"), "3", (String) s[0]).toString();
		});

		BackendStandIn.route("/p/phoneapi/tuoguan/detail.asp", r -> {
			Object[] room = find(IDC_ROOMS, r.param("id"));
			if (room == null) {
				return NO_PRODUCT;
			}
			return score(idc(Json.obj(), room).put("RoomName", room[2]).put("MonthPrice", room[4] + "元").put("YearPrice", ((Integer) room[4] * 10) + "元")
					.put("Bandwidth", room[3]).put("IPAddress", "1个独立IP").put("Fireproof", "硬件防火墙10G防护").put("CabinetSize", "1U"),
					"4", (String) room[0]).toString();
		});
	}

	private static void comments() {
		BackendStandIn.route("/p/phoneapi/comment/comment.asp", r -> {
			String type = r.param("ProductType");
			String id = r.param("ProductID");
			String parent = r.param("ParentID").isEmpty() ? "0" : r.param("ParentID");
			if (!"0".equals(parent)) {
				Store.Comment c = comment(type, id, parent);
				if (c == null) {
					return "无评论";
				}
				List<String> replies = new ArrayList<String>();
				for (Store.Comment x : Store.comments) {
					if (x.parentId.equals(parent)) {
						replies.add(commentJson(x));
					}
				}
				return Json.obj().raw("Comment", Json.arr(Arrays.asList(commentJson(c)))).raw("Comments", Json.arr(replies)).toString();
			}
			int[] stars = new int[6];
			List<String> rows = new ArrayList<String>();
			for (int i = Store.comments.size() - 1; i >= 0; i--) {
				Store.Comment c = Store.comments.get(i);
				if (c.productType.equals(type) && c.productId.equals(id) && "0".equals(c.parentId)) {
					stars[Math.max(1, Math.min(5, c.score))]++;
					rows.add(commentJson(c));
				}
			}
			if (rows.isEmpty()) {
				return "无评论";
			}
			Json j = Json.obj();
			int max = 0;
			for (int k = 1; k <= 5; k++) {
				j.put("Score" + k, stars[k]);
				max = Math.max(max, stars[k]);
			}
			return j.put("SumScore", rows.size()).put("maxScore", max).put("CommentCount", rows.size()).raw("Comments", Json.arr(rows)).toString();
		});

		BackendStandIn.route("/p/phoneapi/comment/comment_sub.asp", r -> {
			Account a = r.user();
			if (a == null) {
				return LOGIN;
			}
			String type = r.param("ProductType");
			String id = r.param("ProductID");
			if (!productExists(type, id)) {
				return NO_PRODUCT;
			}
			String text = r.param("ConInfo").trim();
			if (text.isEmpty()) {
				return "评论内容不能为空";
			}
			String parent = r.param("ParentID").isEmpty() ? "0" : r.param("ParentID");
			if (!"0".equals(parent) && comment(type, id, parent) == null) {
				return "该评论不存在";
			}
			int score = num(r.param("Score"));
			Store.Comment c = Store.comment(type, id, score < 1 || score > 5 ? 5 : score, text, a.name, Store.time(0));
			c.parentId = parent;
			return "Success";
		});
	}

	private static void weixin() {
		BackendStandIn.route("/p/phoneapi/weizhan/index.asp",
				r -> Json.obj().put("id", "1").put("usermoney", n(Store.WX_PRICE)).put("showmoney", n(Store.WX_PRICE * 4 / 3)).toString());

		BackendStandIn.route("/p/phoneapi/weizhan/buy_sub.asp", r -> {
			Account a = r.user();
			if (a == null) {
				return LOGIN;
			}
			if (!"1".equals(r.param("id"))) {
				return "产品参数错误";
			}
			int years = num(r.param("year"));
			boolean trial = years == 999;
			if (!trial && (years < 1 || years > 5)) {
				return "请选择开通时长";
			}
			String name = r.param("wc_name").trim();
			if (name.isEmpty()) {
				return "微站用户名不能为空";
			}
			for (Account o : Store.accounts.values()) {
				for (Store.WxSite w : o.wxsites) {
					if (name.equalsIgnoreCase(w.name)) {
						return "该微站用户名已被使用";
					}
				}
			}
			String pass = r.param("wc_password");
			if (pass.trim().length() < 6) {
				return "密码长度不能少于6位";
			}
			if (!pass.equals(r.param("wc_repassword"))) {
				return "两次输入的密码不一致";
			}
			if (!r.param("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
				return "请输入正确的邮箱";
			}
			double price = trial ? 0 : Store.WX_PRICE * years;
			if (!Store.charge(a, price, "微站开通 " + name + " " + (trial ? "试用3天" : years + "年"))) {
				return POOR;
			}
			Store.WxSite w = new Store.WxSite();
			w.id = Store.nextId();
			w.pid = "1";
			w.name = name;
			w.password = pass;
			w.trial = trial;
			w.startdate = Store.date(0);
			w.enddate = trial ? Store.date(3) : LocalDate.now().plusYears(years).toString();
			a.wxsites.add(w);
			return "Success";
		});
	}

	private static void servers() {
		BackendStandIn.route("/androidapi/tuoguan/index.asp", r -> {
			List<String> groups = new ArrayList<String>();
			for (int g = 0; g < IDC_GROUPS.length; g++) {
				List<String> rows = new ArrayList<String>();
				for (Object[] room : IDC_ROOMS) {
					if ((Integer) room[1] == g) {
						List<String> prices = new ArrayList<String>();
						for (int k = 0; k < CABINETS.length; k++) {
							long m = Math.round((Integer) room[4] * CABINET_FACTORS[k]);
							prices.add(Json.obj().put("CabinetSize", CABINETS[k]).put("MonthPrice", m + "元/月").put("YearPrice", (m * 10) + "元/年")
									.put("BandWidth", room[3]).toString());
						}
						rows.add(Json.obj().put("ID", room[0]).put("Room", room[2]).put("Summary", summary(room)).raw("Price", Json.arr(prices)).toString());
					}
				}
				groups.add(Json.obj().put("type", IDC_GROUPS[g]).raw("DataInfo", Json.arr(rows)).toString());
			}
			return Json.arr(groups);
		});

		BackendStandIn.route("/androidapi/tuoguan/detail.asp", r -> {
			Object[] room = find(IDC_ROOMS, r.param("id"));
			return room == null ? NO_PRODUCT : idc(Json.obj(), room).put("Name", room[2]).toString();
		});

		BackendStandIn.route("/androidapi/zuyong/index.asp", r -> {
			List<String> groups = new ArrayList<String>();
			for (int g = 0; g < RENT_GROUPS.length; g++) {
				List<String> rows = new ArrayList<String>();
				for (Object[] s : SERVERS) {
					if ((Integer) s[1] == g) {
						rows.add(Json.obj().put("ID", s[0]).put("Name", s[2]).put("CPU", s[3]).put("Memery", s[4]).put("Disk", s[5])
								.put("PropertyRight", "租用").put("MonthPrice", s.length > 8 ? "(" + s[7] + ")" : s[7] + "元/月")
								.put("YearPrice", s.length > 8 ? "" : ((Integer) s[7] * 10) + "元/年").toString());
					}
				}
				groups.add(Json.obj().put("type", RENT_GROUPS[g]).raw("DataInfo", Json.arr(rows)).toString());
			}
			return Json.arr(groups);
		});

		BackendStandIn.route("/androidapi/zuyong/detail.asp", r -> {
			Object[] s = find(SERVERS, r.param("id"));
			if (s == null) {
				return NO_PRODUCT;
			}
			List<String> groups = new ArrayList<String>();
			for (int g = 0; g < IDC_GROUPS.length; g++) {
				List<String> rows = new ArrayList<String>();
				for (Object[] room : IDC_ROOMS) {
					if ((Integer) room[1] == g) {
						int m = rentPrice(s, room);
						rows.add(Json.obj().put("RoomName", room[2]).put("MonthPrice", m + "元/月").put("YearPrice", (m * 10) + "元/年")
								.put("Bandwidth", room[3]).put("Fireproof", "硬件防火墙10G防护").put("Summary", s[2] + "，" + room[5]).toString());
					}
				}
				groups.add(Json.obj().put("type", IDC_GROUPS[g]).raw("DataInfo", Json.arr(rows)).toString());
			}
			return Json.arr(groups);
		});
	}

	/** The account holding that domain, or null. */
	private static Account holder(String domain) {
		for (Account a : Store.accounts.values()) {
			if (a.domain(domain) != null) {
				return a;
			}
		}
		return null;
	}

	private static boolean validName(String name) {
		return name.matches("[a-z0-9\u4e00-\u9fa5]([a-z0-9\u4e00-\u9fa5-]*[a-z0-9\u4e00-\u9fa5])?") && name.length() <= 63;
	}

	private static boolean knownSuffix(String suffix) {
		for (String[] s : SUFFIXES) {
			if (s[1].equals(suffix)) {
				return true;
			}
		}
		return false;
	}

	private static String hostDb(Object[] h) {
		return (Integer) h[5] > 0 ? h[5] + "M MySQL" : "无";
	}

	/** A hosting plan for some years: 5% off each year after the first. */
	private static double hostPrice(Object[] h, int years) {
		return Math.round((Integer) h[6] * years * (1 - 0.05 * (years - 1)));
	}

	private static String rooms(String ids) {
		List<String> rows = new ArrayList<String>();
		for (String id : ids.split(",")) {
			rows.add(Json.obj().put("dsXid", id).put("dsXnetby", roomName(ids, id)).toString());
		}
		return Json.arr(rows);
	}

	/** The name of room id when it is one of ids, or null. */
	private static String roomName(String ids, String id) {
		if (!Arrays.asList(ids.split(",")).contains(id)) {
			return null;
		}
		String[] room = find(ROOMS, id);
		return room == null ? null : room[1];
	}

	private static Store.Database database(Account a, String name, String type, String password, int size, String byhost, String enddate) {
		Store.Database d = new Store.Database();
		d.id = Store.nextId();
		d.name = name;
		d.type = type;
		d.username = name;
		d.password = password;
		d.size = size;
		d.ip = "127.0.2." + (d.id % 250 + 1);
		d.byhost = byhost;
		d.startdate = Store.date(0);
		d.enddate = enddate;
		a.databases.add(d);
		return d;
	}

	/** Month, half-year and year price of a cloud plan in a room. */
	private static double[] cloudPrices(Object[] plan, String[] room) {
		double month = Math.round((Integer) plan[6] * Integer.parseInt(room[2]) / 100.0);
		return new double[] { month, Math.round(month * 6 * 0.95), Math.round(month * 12 * 0.85) };
	}

	private static String systems(String[] room) {
		List<String> rows = new ArrayList<String>();
		for (int i = 3; i < room.length; i += 2) {
			rows.add(Json.obj().put("Name", room[i + 1]).put("ID", room[i]).toString());
		}
		return Json.arr(rows);
	}

	/** A rental server's month price in a server-hosting room: its list price in the cheapest room (广州电信机房), more elsewhere. */
	private static int rentPrice(Object[] server, Object[] room) {
		return (Integer) server[7] + ((Integer) room[4] - 450) / 5;
	}

	private static String summary(Object[] room) {
		return room[2] + "，T3+级数据中心，" + room[5] + "，7×24小时运维值守";
	}

	/** The facility keys of a server-hosting room (Tg_detailBean / Tg_productBean). */
	private static Json idc(Json j, Object[] room) {
		return j.put("ID", room[0]).put("Summary", summary(room)).put("Superiority", room[5]).put("Power", "双路市电 + UPS + 柴油发电机")
				.put("DustWater", "防尘防水，架空防静电地板").put("AccessControl", "门禁刷卡 + 24小时视频监控")
				.put("AirConditioning", "精密空调，恒温恒湿").put("Remark", IDC_GROUPS[(Integer) room[1]] + "机房，支持免费上架");
	}

	/** Adds the comment figures of a product: count, number of scores and average score. */
	private static Json score(Json j, String type, String id) {
		int count = 0;
		int sum = 0;
		for (Store.Comment c : Store.comments) {
			if (c.productType.equals(type) && c.productId.equals(id) && "0".equals(c.parentId)) {
				count++;
				sum += c.score;
			}
		}
		return j.put("AllCount", count).put("SumScore", count).put("AvgScore", count == 0 ? "0" : String.format("%.1f", (double) sum / count));
	}

	private static boolean productExists(String type, String id) {
		switch (type) {
		case "1":
			return find(CLOUDS, id) != null;
		case "2":
			return find(HOSTS, id) != null;
		case "3":
			return find(SERVERS, id) != null;
		case "4":
			return find(IDC_ROOMS, id) != null;
		default:
			return false;
		}
	}

	/** The comment of that id on that product, or null. */
	private static Store.Comment comment(String type, String productId, String id) {
		for (Store.Comment c : Store.comments) {
			if (String.valueOf(c.id).equals(id) && c.productType.equals(type) && c.productId.equals(productId)) {
				return c;
			}
		}
		return null;
	}

	private static String commentJson(Store.Comment c) {
		return Json.obj().put("ID", c.id).put("ParentID", c.parentId).put("ProductType", c.productType).put("ProductID", c.productId)
				.put("Score", c.score).put("ConInfo", c.content).put("UserName", c.user).put("AddDate", c.time).toString();
	}

	/** The table row whose first column is id, or null. */
	private static <T> T find(T[] rows, String id) {
		for (T row : rows) {
			if (((Object[]) row)[0].equals(id.trim())) {
				return row;
			}
		}
		return null;
	}

	private static int num(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/** A whole amount as shown in the price lists. */
	private static String n(double d) {
		return String.valueOf(Math.round(d));
	}
}
