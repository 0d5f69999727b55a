package standin;

class ShopApi {
	static void register() {}
}
