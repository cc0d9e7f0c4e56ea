// Stand-in back end (see StubServer): stateful answers of the mall, invitation and message jobs.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

final class MallHandlers {

    private MallHandlers() {
    }

    static void install(StubServer s) {
        mall(s);
        misc(s);
    }

    /** Credit mall: goods, cart, orders, addresses, coupons. */
    static void mall(StubServer s) {
        JsonObject goods = s.routes.get("mall.goods").getAsJsonObject();
        JsonArray cart = s.routes.get("mall.cart").getAsJsonArray().deepCopy();
        JsonArray addresses = s.routes.get("mall.addresses").getAsJsonArray().deepCopy();
        JsonArray orders = s.routes.get("mall.orders").getAsJsonArray().deepCopy();
        JsonArray coupons = s.routes.get("mall.coupons").getAsJsonArray().deepCopy();
        int[] seq = {100};

        // Search results show the cash price and the market price of each goods.
        s.handlers.put("/index/goodsSearch", (srv, r) -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : srv.routes.get("/mall/v2/integral/goods/list").getAsJsonArray()) {
                if (e.getAsJsonObject().get("goodsName").getAsString().contains(r.params.get("searchKey"))) {
                    found.add(priced(goods, e.getAsJsonObject()));
                }
            }
            return found;
        });
        // The goods of a category; category "0" is all of them.
        s.handlers.put("/mall/v2/integral/goods/list", (srv, r) -> {
            JsonArray found = new JsonArray();
            for (JsonElement g : srv.routes.get(r.key).getAsJsonArray()) {
                if ("0".equals(r.params.get("categoryId")) || g.getAsJsonObject().get("categoryId").getAsString().equals(r.params.get("categoryId"))) {
                    found.add(g);
                }
            }
            return found;
        });
        // A theme's page: the goods of the category sent as categoryId, under the category's name.
        s.handlers.put("/mall/getCatrgoryGoods", (srv, r) -> {
            JsonObject category = find(srv.routes.get("/mall/v2/integral/category/list").getAsJsonArray(), "id", r.params.get("categoryId"));
            if (category == null) {
                throw new StubServer.Refused("000001", "主题不存在");
            }
            JsonObject theme = new JsonObject();
            theme.add("categoryId", category.get("id"));
            theme.add("categoryName", category.get("title"));
            JsonArray list = new JsonArray();
            for (JsonElement g : srv.routes.get("/mall/v2/integral/goods/list").getAsJsonArray()) {
                if (g.getAsJsonObject().get("categoryId").equals(category.get("id"))) {
                    list.add(priced(goods, g.getAsJsonObject()));
                }
            }
            theme.add("goodsList", list);
            return theme;
        });
        s.handlers.put("/mall/v2/integral/goods/detail", (srv, r) -> goods.get(r.params.get("goodsId")));
        s.handlers.put("/mall/getCartGoodsCount", (srv, r) -> {
            int n = 0;
            for (JsonElement c : cart) {
                n += c.getAsJsonObject().get("quantity").getAsInt();
            }
            return new JsonPrimitive(n);
        });
        s.handlers.put("/mall/getCartGoodsList", (srv, r) -> cart);
        s.handlers.put("/mall/addGoodsToCart", (srv, r) -> {
            JsonObject line = line(goods, r.params.get("goodsId"), r.params.get("specOneId"), r.params.get("specTwoId"),
                    Integer.parseInt(r.params.get("quantity")));
            line.addProperty("cartId", "C" + (++seq[0]));
            cart.add(line);
            return null;
        });
        s.handlers.put("/mall/updateCartGoodsQuantity", (srv, r) -> {
            JsonObject c = find(cart, "cartId", r.params.get("cartId"));
            c.addProperty("quantity", Integer.parseInt(r.body.trim()));
            return c.get("quantity");
        });
        // Other specs make a new choice: the line starts again at quantity 1, as the cart then shows it.
        s.handlers.put("/mall/updateCartGoods", (srv, r) -> {
            JsonObject c = find(cart, "cartId", r.params.get("cartId"));
            JsonObject l = line(goods, r.params.get("goodsId"), r.params.get("specOneId"), r.params.get("specTwoId"), 1);
            l.addProperty("cartId", c.get("cartId").getAsString());
            cart.set(indexOf(cart, c), l);
            return null;
        });
        s.handlers.put("/mall/removeCartGoods", (srv, r) -> {
            for (JsonElement id : new JsonParser().parse(r.body).getAsJsonArray()) {
                cart.remove(find(cart, "cartId", id.getAsString()));
            }
            return null;
        });
        s.handlers.put("/mall/confirmFromCart", (srv, r) -> {
            JsonArray lines = new JsonArray();
            for (JsonElement id : new JsonParser().parse(r.body).getAsJsonArray()) {
                lines.add(find(cart, "cartId", id.getAsString()));
            }
            return confirm(lines, 0, addresses);
        });
        s.handlers.put("/mall/v2/integral/confirmFromItem", (srv, r) -> {
            JsonArray lines = new JsonArray();
            lines.add(line(goods, r.params.get("goodsId"), r.params.get("specOneId"), r.params.get("specTwoId"),
                    Integer.parseInt(r.params.get("quantity"))));
            return confirm(lines, Integer.parseInt(r.params.get("orderType")), addresses);
        });
        s.handlers.put("/mall/submitOrderFromCart", (srv, r) -> {
            JsonObject b = new JsonParser().parse(r.body).getAsJsonObject();
            JsonArray lines = new JsonArray();
            for (JsonElement id : b.getAsJsonArray("cartIdList")) {
                JsonObject c = find(cart, "cartId", id.getAsString());
                lines.add(c);
                cart.remove(c);
            }
            return order(orders, lines, 0, b, addresses, ++seq[0]).get("orderId");
        });
        s.handlers.put("/mall/v2/integral/submitOrderFromItem", (srv, r) -> {
            JsonObject b = new JsonParser().parse(r.body).getAsJsonObject();
            JsonObject g = b.getAsJsonObject("goods");
            JsonArray lines = new JsonArray();
            lines.add(line(goods, g.get("goodsId").getAsString(), g.get("specOneId").getAsString(),
                    g.has("specTwoId") ? g.get("specTwoId").getAsString() : "", g.get("quantity").getAsInt()));
            int type = Integer.parseInt(r.params.get("orderType"));
            JsonObject o = order(orders, lines, type, b, addresses, ++seq[0]);
            if (type != 1) {
                return o.get("orderId");
            }
            JsonObject info = new JsonObject();
            info.add("orderId", o.get("orderId"));
            info.add("requiredPayment", o.get("requiredPayment"));
            return info;
        });
        s.handlers.put("/order/payment/integral", (srv, r) -> {
            JsonObject o = inState(orders, r, UNPAID, "该订单不在待付款状态");
            if (o.get("requiredPayment").getAsBoolean()) {
                throw new StubServer.Refused("100002", "订单需要现金支付");
            }
            String user = r.params.get("customerId");
            int credits = CollegeHandlers.credits(srv, user), cost = o.get("orderIntegral").getAsInt();
            if (credits < cost) {
                throw new StubServer.Refused("100003", "学分不足");
            }
            AccountHandlers.byId(srv, user).addProperty("integral", String.valueOf(credits - cost));
            status(o, UNSHIPPED);
            JsonObject bill = new JsonObject();
            bill.add("bill_no", o.get("orderNo"));
            return bill;
        });
        // Cash payment only hands out a payment request; the payment SDK stand-ins answer unpaid.
        s.handlers.put("/mall/paymentAliApp", (srv, r) -> new JsonPrimitive("order_info=" + r.params.get("orderId")));
        // Every request gets the same fixed payment fields here, whatever the order, unlike WeChat
        // Pay, where each order's prepay id, nonce, timestamp and signature differ.
        s.handlers.put("/mall/paymentWxApp", (srv, r) -> new JsonParser().parse(
                "{appid:'wx0',partnerid:'p0',prepayid:'pp0',package:'Sign=WXPay',noncestr:'n0',timestamp:'0',sign:'s0'}"));
        s.handlers.put("/mall/v2/integral/orderListAll", (srv, r) -> timeLeft(orders));
        s.handlers.put("/mall/v2/integral/orderListUnpay", (srv, r) -> timeLeft(withStatus(orders, UNPAID)));
        s.handlers.put("/mall/v2/integral/orderListUnship", (srv, r) -> withStatus(orders, UNSHIPPED));
        s.handlers.put("/mall/v2/integral/orderListUnreceive", (srv, r) -> withStatus(orders, UNRECEIVED));
        s.handlers.put("/mall/v2/integral/orderDetail", (srv, r) -> {
            JsonObject o = find(orders, "orderId", r.params.get("orderId"));
            if (o != null) {
                timeLeft(o);
            }
            return o;
        });
        s.handlers.put("/order/cancel", (srv, r) -> status(inState(orders, r, UNPAID, "该订单不在待付款状态"), CANCELLED));
        s.handlers.put("/order/receive", (srv, r) -> status(inState(orders, r, UNRECEIVED, "该订单不在待收货状态"), DONE));
        // A reminder to ship goes to the seller of an order that waits for shipping.
        s.handlers.put("/order/alert", (srv, r) -> {
            inState(orders, r, UNSHIPPED, "该订单不在待发货状态");
            throw new StubServer.Ok("已提醒卖家发货", null);
        });
        s.handlers.put("/order/delete", (srv, r) -> {
            orders.remove(find(orders, "orderId", r.params.get("orderId")));
            return null;
        });
        // Tracking by the order's courier and waybill number.
        s.handlers.put("/order/express/query", (srv, r) -> {
            JsonElement track = srv.routes.get(r.key).getAsJsonObject().get(r.params.get("expressCode"));
            if (track == null || !track.getAsJsonObject().get("companyCode").getAsString().equals(r.params.get("companyCode"))) {
                throw new StubServer.Refused("100001", "暂无物流信息");
            }
            return track;
        });
        s.handlers.put("/order/clone", (srv, r) -> {
            JsonObject o = find(orders, "orderId", r.params.get("orderId"));
            return confirm(o.getAsJsonArray("lines"), o.get("orderType").getAsInt(), addresses);
        });

        s.handlers.put("/address/receipt/all", (srv, r) -> addresses);
        s.handlers.put("/address/receipt/get", (srv, r) -> {
            JsonArray one = new JsonArray();
            JsonObject a = find(addresses, "addressId", r.params.get("addressId"));
            if (a != null) {
                one.add(a);
            }
            return one;
        });
        s.handlers.put("/address/receipt/add", (srv, r) -> {
            JsonObject a = address(r, "A" + (++seq[0]), addresses);
            addresses.add(a);
            return a.get("addressId");
        });
        s.handlers.put("/address/receipt/update", (srv, r) -> {
            JsonObject old = find(addresses, "addressId", r.params.get("addressId"));
            addresses.set(indexOf(addresses, old), address(r, r.params.get("addressId"), addresses));
            return null;
        });
        s.handlers.put("/address/receipt/delete", (srv, r) -> {
            addresses.remove(find(addresses, "addressId", r.params.get("addressId")));
            return null;
        });
        s.handlers.put("/address/receipt/setDefault", (srv, r) -> {
            for (JsonElement a : addresses) {
                a.getAsJsonObject().addProperty("isDefault", 0);
            }
            find(addresses, "addressId", r.params.get("addressId")).addProperty("isDefault", 1);
            return null;
        });
        s.handlers.put("/address/receipt/setUnDefault", (srv, r) -> {
            find(addresses, "addressId", r.params.get("addressId")).addProperty("isDefault", 0);
            return null;
        });

        s.handlers.put("/coupon/list", (srv, r) -> coupons);
        s.handlers.put("/coupon/exchange", (srv, r) -> {
            JsonElement c = s.routes.get("mall.couponCodes").getAsJsonObject().get(r.params.get("exchangeCode"));
            if (c == null || find(coupons, "serialCode", c.getAsJsonObject().get("serialCode").getAsString()) != null) {
                throw new StubServer.Refused("100001", "兑换码无效");
            }
            coupons.add(c.deepCopy());
            throw new StubServer.Ok("兑换成功", null);
        });
        s.handlers.put("/coupon/receive", (srv, r) -> {
            JsonObject c = find(coupons, "serialCode", r.params.get("serialCode"));
            c.addProperty("isReceived", true);
            c.addProperty("status", 2);
            throw new StubServer.Ok("领取成功", null);
        });
        s.handlers.put("/coupon/delete", (srv, r) -> {
            coupons.remove(find(coupons, "serialCode", r.params.get("serialCode")));
            throw new StubServer.Ok("删除成功", null);
        });
    }

    /** A goods row with its cash price and market price, as search results and theme pages show it. */
    private static JsonObject priced(JsonObject goods, JsonObject row) {
        JsonObject g = row.deepCopy();
        g.add("price", g.get("salePrice"));
        JsonElement market = goods.getAsJsonObject(g.get("goodsId").getAsString()).get("minMarketPrice");
        g.addProperty("marketPrice", market == null ? 0 : market.getAsDouble());
        return g;
    }

    /** A cart line (ShopCarListBean) for the goods with the chosen specs. */
    private static JsonObject line(JsonObject goods, String goodsId, String specOneId, String specTwoId, int quantity) {
        JsonObject g = goods.getAsJsonObject(goodsId);
        JsonObject spec1 = find(g.getAsJsonArray("specOneList"), "specId", specOneId);
        JsonObject spec2 = g.has("specTwoList") ? find(g.getAsJsonArray("specTwoList"), "specId", specTwoId) : null;
        JsonObject sku = spec1.getAsJsonObject("sku");
        JsonObject l = new JsonObject();
        l.addProperty("goodsId", goodsId);
        l.addProperty("goodsName", g.getAsJsonObject("goods").get("goodsName").getAsString());
        l.addProperty("goodsType", g.get("goodsType").getAsInt());
        l.addProperty("specOneId", specOneId);
        l.addProperty("specOneName", spec1.get("specName").getAsString());
        l.add("specOneTitle", g.getAsJsonObject("goods").get("sepcOneListTitle"));
        l.add("specTwoTitle", g.getAsJsonObject("goods").get("specTwoListTitle"));
        l.addProperty("specTwoId", spec2 == null ? "" : specTwoId);
        l.addProperty("specTwoName", spec2 == null ? "" : spec2.get("specName").getAsString());
        l.addProperty("goodsPrice", sku.get("salePrice").getAsDouble() + (spec2 == null ? 0 : spec2.get("specPrice").getAsDouble()));
        l.addProperty("goodsIntegral", sku.has("saleIntegral") ? sku.get("saleIntegral").getAsDouble() : 0);
        l.addProperty("quantity", quantity);
        l.addProperty("goodsFlag", 0);
        return l;
    }

    /** The confirm-order answer (ShopSureOrderBean) for these lines, with the default address. */
    private static JsonObject confirm(JsonArray lines, int orderType, JsonArray addresses) {
        JsonObject m = totals(lines);
        m.addProperty("merchantId", "M1");
        m.addProperty("merchantName", "花园小铺");
        m.addProperty("orderType", orderType);
        m.addProperty("expressPrice", 0);
        m.addProperty("expressFree", true);
        JsonArray list = new JsonArray();
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            JsonObject g = new JsonObject();
            for (String k : new String[]{"goodsId", "goodsName", "specOneId", "specTwoId", "specTwoName", "goodsPrice", "goodsIntegral"}) {
                g.add(k, l.get(k));
            }
            g.add("sepcOneText", l.get("specOneName"));
            g.addProperty("quantity", l.get("quantity").getAsString());
            list.add(g);
        }
        m.add("goodsList", list);
        JsonObject b = totals(lines);
        JsonArray merchants = new JsonArray();
        merchants.add(m);
        b.add("merchantOrderList", merchants);
        b.addProperty("expressPrice", 0);
        b.addProperty("invoiceIntro", "电子发票在发货后发送到邮箱");
        b.add("address", defaultAddress(addresses));
        return b;
    }

    private static JsonObject totals(JsonArray lines) {
        double price = 0, integral = 0;
        int n = 0;
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            int q = l.get("quantity").getAsInt();
            price += q * l.get("goodsPrice").getAsDouble();
            integral += q * l.get("goodsIntegral").getAsDouble();
            n += q;
        }
        JsonObject t = new JsonObject();
        t.addProperty("orderPrice", price);
        t.addProperty("totalPrice", price);
        t.addProperty("orderIntegral", integral);
        t.addProperty("totalQuantity", n);
        return t;
    }

    /** Keeps a new unpaid order (MyOrder / MyOrderDetails) made of these lines. */
    private static JsonObject order(JsonArray orders, JsonArray lines, int orderType, JsonObject submit, JsonArray addresses, int n) {
        JsonObject o = totals(lines);
        o.addProperty("orderId", "O" + n);
        o.addProperty("orderNo", "NO" + (1000 + n));
        o.addProperty("merchantName", "花园小铺");
        o.addProperty("orderType", orderType);
        o.add("quantity", o.get("totalQuantity"));
        o.addProperty("expressPrice", 0);
        o.addProperty("orderVer", 2);
        o.add("lines", lines);
        o.addProperty("requiredPayment", o.get("totalPrice").getAsDouble() > 0);
        o.add("receiptAddress", find(addresses, "addressId", submit.get("receiptAddressId").getAsString()));
        JsonArray merchants = submit.getAsJsonArray("merchantList");
        if (merchants != null && merchants.size() > 0 && merchants.get(0).getAsJsonObject().has("remark")) {
            o.add("remarks", merchants.get(0).getAsJsonObject().get("remark"));
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            JsonObject g = new JsonObject();
            for (String k : new String[]{"goodsId", "goodsName", "goodsPrice", "goodsIntegral", "quantity"}) {
                g.add(k, l.get(k));
            }
            g.add("specOneText", l.get("specOneName"));
            g.add("specTwoText", l.get("specTwoName"));
            list.add(g);
        }
        o.add("goodsList", list);
        status(o, UNPAID);
        o.addProperty("createdMillis", System.currentTimeMillis());
        timeLeft(o);
        orders.add(o);
        return o;
    }

    /** The time to pay a new order: the one-hour window of the seeded unpaid orders (timeleft 3600 in seed.json). */
    private static final long PAY_WINDOW_SECONDS = 3600;

    /** An unpaid order made here has timeleft: the seconds of its pay window left at this read, counted from its making. */
    private static void timeLeft(JsonObject order) {
        if (order.has("createdMillis") && order.get("orderStatus").getAsInt() == UNPAID) {
            long gone = (System.currentTimeMillis() - order.get("createdMillis").getAsLong()) / 1000;
            order.addProperty("timeleft", Math.max(0, PAY_WINDOW_SECONDS - gone));
        }
    }

    private static JsonArray timeLeft(JsonArray orders) {
        for (JsonElement o : orders) {
            timeLeft(o.getAsJsonObject());
        }
        return orders;
    }

    /** The app's order codes (MyOrderAdapter1, GoodsOrderDetailsActivity): unpaid, to ship, to receive, done, cancelled. */
    private static final int UNPAID = 0, UNSHIPPED = 10, UNRECEIVED = 20, DONE = 30, CANCELLED = -1;
    private static final String[] STATUS = {"待付款", "待发货", "待收货", "已完成"};

    private static JsonElement status(JsonObject order, int status) {
        order.addProperty("orderStatus", status);
        order.addProperty("statusName", status == CANCELLED ? "已取消" : STATUS[status / 10]);
        return null;
    }

    /** The order the request names, refused unless it is in the state the action starts from. */
    private static JsonObject inState(JsonArray orders, StubServer.Req r, int status, String refusal) {
        JsonObject o = find(orders, "orderId", r.params.get("orderId"));
        if (o == null || o.get("orderStatus").getAsInt() != status) {
            throw new StubServer.Refused("000001", refusal);
        }
        return o;
    }

    private static JsonArray withStatus(JsonArray orders, int status) {
        JsonArray a = new JsonArray();
        for (JsonElement o : orders) {
            if (o.getAsJsonObject().get("orderStatus").getAsInt() == status) {
                a.add(o);
            }
        }
        return a;
    }

    private static JsonObject address(StubServer.Req r, String id, JsonArray addresses) {
        JsonObject a = new JsonObject();
        a.addProperty("addressId", id);
        for (String k : new String[]{"consigneeName", "consigneeArea", "consigneeAddress", "mobile"}) {
            a.addProperty(k, r.params.get(k));
        }
        int isDefault = Integer.parseInt(r.params.get("isDefault"));
        if (isDefault == 1) {
            for (JsonElement e : addresses) {
                e.getAsJsonObject().addProperty("isDefault", 0);
            }
        }
        a.addProperty("isDefault", isDefault);
        return a;
    }

    private static JsonObject defaultAddress(JsonArray addresses) {
        JsonObject a = find(addresses, "isDefault", "1");
        return a != null || addresses.size() == 0 ? a : addresses.get(0).getAsJsonObject();
    }

    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int indexOf(JsonArray list, JsonElement e) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == e) {
                return i;
            }
        }
        return -1;
    }

    /** Invitations, revenue, messages, sign card, articles. */
    static void misc(StubServer s) {
        // System messages: pages of three; deleting one takes it off the list.
        JsonArray messages = s.routes.get("misc.messages").getAsJsonArray().deepCopy();
        s.handlers.put("/information/informationList/yjs", (srv, r) -> {
            int from = Integer.parseInt(r.params.get("currentPageIndex")) * 3;
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(from + 3, messages.size()); i++) {
                page.add(messages.get(i));
            }
            return page;
        });
        s.handlers.put("SysInformationServlet:deleteInfoById", (srv, r) -> {
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).getAsJsonObject().get("id").getAsString().equals(r.params.get("id"))) {
                    messages.remove(i);
                    return null;
                }
            }
            throw new StubServer.Refused("000001", "消息不存在");
        });
        // A credit red packet from a message: opened once by its owner, its credits join the user's.
        s.handlers.put("SysRedbagHisServlet:check", (srv, r) -> {
            JsonElement bag = srv.routes.get(r.key).getAsJsonObject().get(r.params.get("hisId"));
            if (bag == null || !bag.getAsJsonObject().get("customerId").getAsString().equals(r.params.get("userId"))) {
                throw new StubServer.Refused("000001", "红包不存在");
            }
            if (bag.getAsJsonObject().get("opened").getAsBoolean()) {
                throw new StubServer.Refused("000002", "红包已领取");
            }
            int n = bag.getAsJsonObject().get("integral").getAsInt();
            bag.getAsJsonObject().addProperty("opened", true);
            AccountHandlers.byId(srv, r.params.get("userId")).addProperty("integral", String.valueOf(CollegeHandlers.credits(srv, r.params.get("userId")) + n));
            throw new StubServer.Ok("恭喜您获得" + n + "学分", null);
        });
        // Invitation revenue of the user asked for: the table by month, and the details (all on page 0).
        s.handlers.put("/ucenter/queryMyInviteProfitTable", (srv, r) -> {
            JsonElement table = srv.routes.get(r.key).getAsJsonObject().get(r.params.get("customerId"));
            return table != null ? table : new JsonArray();
        });
        s.handlers.put("/ucenter/queryMyInviteProfitList", (srv, r) -> {
            JsonElement list = srv.routes.get(r.key).getAsJsonObject().get(r.params.get("customerId"));
            return list != null && "0".equals(r.params.get("index")) ? list : new JsonArray();
        });
        // Old group activities (HD) by id.
        s.handlers.put("SysActivityServlet:getActivity", (srv, r) -> {
            JsonElement act = srv.routes.get(r.key).getAsJsonObject().get(r.params.get("activity"));
            if (act == null) {
                throw new StubServer.Refused("000001", "活动不存在");
            }
            return act;
        });
        // A lottery win from a message: written once the winner's address is in (live lottery store).
        s.handlers.put("/live/room/customer/lottery/addr/query", (srv, r) -> {
            JsonObject o = new JsonObject();
            o.addProperty("isWrite", srv.routes.get("liveLottery").getAsJsonObject().getAsJsonArray("addresses").toString()
                    .contains("\"serial\":\"" + r.params.get("serial") + "\""));
            return o;
        });
        // A renewal prize's winner sends the address it goes to ("marketingWinnerAddresses").
        s.handlers.put("/marketing/event/winner/address/register", (srv, r) -> {
            JsonObject a = new JsonObject();
            for (String k : new String[]{"winnerId", "customerId", "name", "mobile", "receiveAddress"}) {
                a.addProperty(k, r.params.get(k));
            }
            srv.routes.get("marketingWinnerAddresses").getAsJsonArray().add(a);
            throw new StubServer.Ok("提交成功", null);
        });
        // Paid-article comments: a new one joins the list; a like answers the new count.
        JsonArray comments = s.routes.get("misc.comments").getAsJsonArray().deepCopy();
        s.handlers.put("/paidArticle/getPaidArticleComments", (srv, r) -> "0".equals(r.params.get("pageIndex")) ? comments : new JsonArray());
        s.handlers.put("/paidArticle/paidArticleComment", (srv, r) -> {
            JsonObject c = new JsonObject();
            c.addProperty("commentId", "c" + (comments.size() + 1));
            c.addProperty("authorId", r.params.get("fnCustomerId"));
            c.addProperty("content", r.params.get("fnContent"));
            c.addProperty("appointCount", 0);
            comments.add(c);
            throw new StubServer.Ok("评论成功", null);
        });
        s.handlers.put("/paidArticle/appointComment", (srv, r) -> {
            for (JsonElement e : comments) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("commentId").getAsString().equals(r.params.get("commentId"))) {
                    int n = c.get("appointCount").getAsInt() + 1;
                    c.addProperty("appointCount", n);
                    c.addProperty("appoint", true);
                    return new JsonPrimitive(n);
                }
            }
            throw new StubServer.Refused("000001", "评论不存在");
        });
    }
}
