package standin;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import standin.Store.Json;

/** Stand-in answers of the home screen: banners, offers, featured products, and the pictures they name. */
class HomeApi {

	static final String SITE = "https://www.cloudhost.example";

	/** Picture name → colour; each is served at /images/<name>.png. */
	private static final Object[][] PICTURES = {
			{ "banner1", new Color(0x2B, 0x7C, 0xD3) }, { "banner2", new Color(0xE8, 0x6A, 0x1C) },
			{ "banner3", new Color(0x3A, 0xA5, 0x5D) }, { "cloud1", new Color(0x1E, 0x5F, 0xA8) },
			{ "cloud2", new Color(0x5B, 0x9B, 0xE6) }, { "host1", new Color(0x8E, 0x44, 0xAD) },
			{ "host2", new Color(0xC0, 0x39, 0x2B) }, { "huodong1", new Color(0xF3, 0x9C, 0x12) },
			{ "huodong2", new Color(0x16, 0xA0, 0x85) }, { "huodong3", new Color(0xD3, 0x54, 0x00) },
			{ "product_cloud", new Color(0x29, 0x80, 0xB9) }, { "product_hosting", new Color(0x9B, 0x59, 0xB6) },
			{ "product_rental", new Color(0x27, 0xAE, 0x60) }, { "product_tg", new Color(0x7F, 0x8C, 0x8D) } };

	/** Offer number → title, description, days until it ends. */
	private static final Object[][] OFFERS = {
			{ "云主机新购特惠", "新购云主机首年八折，支持多机房选择。", 30 },
			{ "虚拟主机买二送一", "虚拟主机一次购买两年，再送一年空间。", 45 },
			{ "域名注册优惠", ".com 域名首年注册立减十元，续费同价。", 60 } };

	static void register() {
		for (final Object[] p : PICTURES) {
			BackendStandIn.route("/images/" + p[0] + ".png", r -> png(320, 160, (Color) p[1]));
		}
		for (int i = 1; i <= OFFERS.length; i++) {
			final int n = i;
			BackendStandIn.route("/huodong/" + n + ".html", r -> page((String) OFFERS[n - 1][0], (String) OFFERS[n - 1][1]));
		}
		BackendStandIn.route("/p/phoneapi/banner/index.asp", r -> banners("banner1", "banner2", "banner3"));
		BackendStandIn.route("/p/phoneapi/banner/cloud.asp", r -> banners("cloud1", "cloud2"));
		BackendStandIn.route("/p/phoneapi/banner/host.asp", r -> banners("host1", "host2"));

		BackendStandIn.route("/p/phoneapi/index/huodong.asp", r -> {
			List<String> data = new ArrayList<String>();
			for (int i = 0; i < OFFERS.length; i++) {
				data.add(Json.obj().put("Description", OFFERS[i][1]).put("ImgUrl", SITE + "/images/huodong" + (i + 1) + ".png")
						.put("SiteUrl", SITE + "/huodong/" + (i + 1) + ".html").put("Title", OFFERS[i][0])
						.put("EndDate", Store.date((Integer) OFFERS[i][2])).toString());
			}
			return Json.obj().raw("Data", Json.arr(data)).put("IsChange", "0").toString();
		});

		BackendStandIn.route("/p/phoneapi/index/index.asp", r -> Json.obj()
				.raw("cloud", featured("1", "1", "product_cloud").toString())
				.raw("hosting", featured("2", "1", "product_hosting").toString())
				.raw("rental", featured("3", "1", "product_rental").toString())
				.raw("tg", featured("4", "1", "product_tg").toString()).toString());
	}

	private static String banners(String... names) {
		List<String> data = new ArrayList<String>();
		for (int i = 0; i < names.length; i++) {
			data.add(Json.obj().put("ImgUrl", SITE + "/images/" + names[i] + ".png")
					.put("SiteUrl", SITE + "/huodong/" + (i % OFFERS.length + 1) + ".html").toString());
		}
		return Json.obj().put("IsChange", "0").raw("Data", Json.arr(data)).toString();
	}

	/** A featured product: id, data centre, picture, and the score and count of its top comments. */
	private static Json featured(String productType, String id, String picture) {
		int count = 0;
		int sum = 0;
		for (Store.Comment c : Store.comments) {
			if (c.productType.equals(productType) && c.productId.equals(id) && "0".equals(c.parentId)) {
				count++;
				sum += c.score;
			}
		}
		String score = count == 0 ? "5" : String.valueOf(Math.round((float) sum / count));
		return Json.obj().put("id", id).put("dcid", "1").put("product_img", SITE + "/images/" + picture + ".png").put("score", score)
				.put("AllCount", String.valueOf(count));
	}

	private static String page(String title, String text) {
		return "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\"><title>" + title
				+ "</title></head><body><h3>" + title + "</h3><p>" + text + "</p></body></html>";
	}

	/** A small solid PNG with a lighter band across the middle. */
	static byte[] png(int w, int h, Color color) throws Exception {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		int light = color.brighter().getRGB();
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				img.setRGB(x, y, y > h * 2 / 5 && y < h * 3 / 5 ? light : color.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
