package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static stubserver.ParkApi.FAIL;
import static stubserver.ParkApi.answer;
import static stubserver.ParkApi.child;
import static stubserver.ParkApi.expired;
import static stubserver.ParkApi.link;
import static stubserver.ParkApi.list;
import static stubserver.ParkApi.num;
import static stubserver.ParkApi.ok;
import static stubserver.ParkApi.okList;
import static stubserver.ParkApi.on;
import static stubserver.ParkApi.params;
import static stubserver.ParkApi.pick;
import static stubserver.ParkApi.sessionUser;
import static stubserver.ParkApi.str;
import static stubserver.ParkApi.succeed;

/**
 * Stand-in for the park's service endpoints (cn.zalritra.net.*Api) behind the Park and Find tabs and
 * "my bookings": meeting rooms (with their free times, room types and buildings), meeting-room,
 * bus-seat and haircut bookings, the canteen menus and feedback, activities, news, notices, votes and
 * the video monitor. Bookings are kept with the canteen orders in "orders" (bill
 * number -> order; type 1 takeaway, 2 zero order, 3 meeting room, 4 bus seat, 5 haircut; status 0
 * unpaid, 1 booked/paid, 4 cancelled, 5 refunding; applyStatus 1 while a room booking awaits approval,
 * 3 when rejected; isDeleted 1 when the user deleted it). Data (see
 * stubs/server/data.json): "meetingRooms" (each in one of "buildings", of a room type listed in
 * "types" under "1"), "buses" (type 1 to work, 2 home; stations), "busRiders"
 * (user ids allowed on the buses), "haircutTypes", "cookBook", "ingredients", "monitorUsers" (user id
 * -> page), "votes" (options with the ids of their voters), "takeawayFoods", "activities", "news",
 * "notices";
 * canteen feedback is kept in "canteenFeedback".
 */
class ParkServices {
    static final String FULL = "yyyy-MM-dd HH:mm:ss";
    static final String DAY = "yyyy-MM-dd";
    static final String MINUTE = "yyyy-MM-dd HH:mm";

    static void register(StubServer s) {
        // pay/order/add.json also takes the canteen orders: those go on to the handler already there
        final StubServer.Handler canteenOrder = s.routes.get("/pay/order/add.json");
        on(s, "/pay/order/add.json", (d, r) -> {
            long type = num(params(r), "type");
            if (type == 3 || type == 4) {
                return type == 3 ? bookMeeting(d, r) : bookBus(d, r);
            }
            return canteenOrder == null ? answer(FAIL, "订单类型错误") : canteenOrder.handle(r);
        });
        // my bookings and orders
        on(s, "/pay/reserveOrder/getByPage.json", ParkServices::bookings);
        on(s, "/pay/order/load.json", ParkServices::orderDetail);
        on(s, "/pay/order/delete.json", ParkServices::deleteOrder);
        on(s, "/pay/order/cancel.json", ParkServices::cancelOrder);
        // meeting rooms: the day's rooms with their bookings, room types, buildings with their rooms
        on(s, "/meeting/meeting/getMeetingRoomList.json", ParkServices::meetingRooms);
        on(s, "/common/type/getByType.json", (d, r) -> okList(child(d, "types").has(str(params(r), "type"))
                ? child(d, "types").getAsJsonArray(str(params(r), "type")).deepCopy() : new JsonArray()));
        on(s, "/space/room/getBuildingRoomAll.json", ParkServices::buildings);
        // canteen
        on(s, "/canteen/takeawayFood/getFooList.json", ParkServices::foods);
        on(s, "/canteen/cookBook/getWeekCookBook.json", (d, r) -> okList(copy(d, "cookBook")));
        on(s, "/canteen/ingredient/getAingredient.json", (d, r) -> okList(copy(d, "ingredients")));
        on(s, "/canteen/feedback/add.json", ParkServices::canteenFeedback);
        // bus, haircut, monitor
        on(s, "/user/user/getBusBookRule.json", ParkServices::busRule);
        on(s, "/bus/bus/getBusList.json", ParkServices::buses);
        on(s, "/haircut/haircut/getHaircutList.json", ParkServices::haircuts);
        on(s, "/haircut/haircut/add.json", ParkServices::bookHaircut);
        on(s, "/user/user/getMonitorUser.json", ParkServices::monitor);
        // activities, news, notices, votes
        on(s, "/activity/activity/getByPage.json", (d, r) -> {
            JsonArray items = new JsonArray();
            for (JsonObject a : page(list(d, "activities"), params(r))) {
                items.add(pick(r, a, "id", "imageId", "title", "content"));
            }
            return okList(items);
        });
        on(s, "/news/news/getByPage.json", ParkServices::news);
        on(s, "/notice/notice/getByPage.json", ParkServices::notices);
        on(s, "/vote/vote/getById.json", ParkServices::vote);
        on(s, "/vote/vote/vote.json", ParkServices::castVote);
    }

    /* ------------------------------------------------ bookings */

    /**
     * type 3, json {meetingRoomId, startTime, endTime (yyyy-MM-dd HH:mm), participants, service,
     * remarks, peopleNum, meetingType} -> PayBean {billNo}: books the room when the time is ahead,
     * the room holds the people and no other booking of the room overlaps.
     */
    static JsonObject bookMeeting(JsonObject data, StubServer.Request r) {
        JsonObject user = sessionUser(data, r);
        if (user == null) {
            return expired();
        }
        JsonObject p = orderParams(r);
        JsonObject room = byId(data, "meetingRooms", num(p, "meetingRoomId"));
        if (room == null) {
            return answer(FAIL, "会议室不存在");
        }
        Date start = parse(MINUTE, str(p, "startTime"));
        Date end = parse(MINUTE, str(p, "endTime"));
        if (start == null || end == null || !end.after(start)) {
            return answer(FAIL, "预订时间错误");
        }
        if (start.before(new Date())) {
            return answer(FAIL, "不能预订已过去的时间");
        }
        long people = num(p, "peopleNum");
        if (people <= 0) {
            return answer(FAIL, "请输入参会人数");
        }
        if (people > num(room, "capacity")) {
            return answer(FAIL, "参会人数超过会议室容量");
        }
        for (JsonObject o : orders(data)) {
            if (num(o, "type") == 3 && active(o) && num(o, "meetingRoomId") == num(room, "id")
                    && parse(MINUTE, str(o, "startTime")).before(end) && parse(MINUTE, str(o, "endTime")).after(start)) {
                return answer(FAIL, "该时间段已被预订");
            }
        }
        JsonObject order = newOrder(data, user, 3);
        // a room booking waits for the park's approval (applyStatus 1)
        order.addProperty("applyStatus", 1);
        order.add("meetingRoomId", room.get("id"));
        order.add("meetingName", room.get("roomName"));
        order.add("buildingName", room.get("buildName"));
        order.add("imageId", room.get("imageId"));
        order.addProperty("startTime", str(p, "startTime"));
        order.addProperty("endTime", str(p, "endTime"));
        for (String key : new String[]{"participants", "service", "remarks", "meetingType"}) {
            order.addProperty(key, str(p, key));
        }
        order.addProperty("peopleNum", people);
        return billNo(order);
    }

    /**
     * {buildingId, roomId, specification (0: any), chooseTime (yyyy-MM-dd), page, size} ->
     * MeetingBeanRequest {count, meetRoomlist, nowtime}: the rooms, each with the day's bookings that
     * still hold it as orderTimes [{beginTime (ms), duration (minutes)}].
     */
    static JsonObject meetingRooms(JsonObject data, StubServer.Request r) {
        JsonObject p = params(r);
        String day = str(p, "chooseTime");
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonObject room : list(data, "meetingRooms")) {
            if ((num(p, "buildingId") <= 0 || num(p, "buildingId") == num(room, "buildingId"))
                    && (num(p, "roomId") <= 0 || num(p, "roomId") == num(room, "id"))
                    && (num(p, "specification") <= 0 || num(p, "specification") == num(room, "specification"))) {
                rooms.add(room);
            }
        }
        JsonArray items = new JsonArray();
        for (JsonObject room : page(rooms, p)) {
            JsonObject bean = pick(r, room, "id", "roomName", "buildName", "floorName", "capacity", "specification");
            JsonArray times = new JsonArray();
            for (JsonObject o : orders(data)) {
                if (num(o, "type") == 3 && active(o) && num(o, "meetingRoomId") == num(room, "id")
                        && str(o, "startTime").startsWith(day + " ")) {
                    long begin = parse(MINUTE, str(o, "startTime")).getTime();
                    JsonObject time = new JsonObject();
                    time.addProperty("beginTime", String.valueOf(begin));
                    time.addProperty("duration", String.valueOf((parse(MINUTE, str(o, "endTime")).getTime() - begin) / 60000));
                    times.add(time);
                }
            }
            bean.add("orderTimes", times);
            items.add(bean);
        }
        JsonObject body = new JsonObject();
        body.addProperty("count", rooms.size());
        body.add("meetRoomlist", items);
        body.addProperty("nowtime", new SimpleDateFormat(FULL).format(new Date()));
        return ok(body);
    }

    /** BuildingBean list: each building with its meeting rooms as roomList [{id, name}]. */
    static JsonObject buildings(JsonObject data, StubServer.Request r) {
        JsonArray items = new JsonArray();
        for (JsonObject b : list(data, "buildings")) {
            JsonArray rooms = new JsonArray();
            for (JsonObject room : list(data, "meetingRooms")) {
                if (num(room, "buildingId") == num(b, "id")) {
                    JsonObject bean = new JsonObject();
                    bean.add("id", room.get("id"));
                    bean.add("name", room.get("roomName"));
                    rooms.add(bean);
                }
            }
            JsonObject bean = pick(r, b, "id", "name");
            bean.add("roomList", rooms);
            items.add(bean);
        }
        return okList(items);
    }

    /**
     * type 4, json {busId, stationId} -> PayBean {billNo}: a seat on the bus's next ride for a user
     * allowed on the buses, while seats are left and the user has none on that ride.
     */
    static JsonObject bookBus(JsonObject data, StubServer.Request r) {
        JsonObject user = sessionUser(data, r);
        if (user == null) {
            return expired();
        }
        if (!rider(data, user)) {
            return answer(FAIL, "您暂无乘坐班车的权限");
        }
        JsonObject p = orderParams(r);
        JsonObject bus = byId(data, "buses", num(p, "busId"));
        if (bus == null) {
            return answer(FAIL, "班车不存在");
        }
        JsonObject station = null;
        for (JsonElement e : bus.getAsJsonArray("stations")) {
            station = num(e.getAsJsonObject(), "id") == num(p, "stationId") ? e.getAsJsonObject() : station;
        }
        if (station == null) {
            return answer(FAIL, "请选择站点");
        }
        String ride = rideDay(bus);
        if (busBooking(data, bus, ride, user) != null) {
            return answer(FAIL, "您已预约过该班车");
        }
        if (reserved(data, bus, ride) >= num(bus, "peopleNumber")) {
            return answer(FAIL, "该班车已约满");
        }
        JsonObject order = newOrder(data, user, 4);
        order.add("busId", bus.get("id"));
        order.addProperty("rideDay", ride);
        order.add("busName", bus.get("busName"));
        order.add("startTime", bus.get("startTime"));
        order.add("stationName", station.get("stationName"));
        return billNo(order);
    }

    /** {page, size} -> ResponseList<BookListBean>: the user's bookings and orders, newest first. */
    static JsonObject bookings(JsonObject data, StubServer.Request r) {
        JsonObject user = sessionUser(data, r);
        if (user == null) {
            return expired();
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : orders(data)) {
            if (num(o, "userId") == user.get("id").getAsLong() && num(o, "isDeleted") != 1) {
                mine.add(o);
            }
        }
        mine.sort((a, b) -> str(b, "billNo").compareTo(str(a, "billNo")));
        JsonArray items = new JsonArray();
        for (JsonObject o : page(mine, params(r))) {
            JsonObject bean = pick(r, o, "billNo", "type", "status", "applyStatus", "imageId");
            bean.addProperty("orderName", orderName(o));
            bean.addProperty("describe", describe(o));
            bean.addProperty("timeCount", timeCount(o));
            items.add(bean);
        }
        return okList(items);
    }

    /** {billNo} -> OrderDetailBean of the user's order. */
    static JsonObject orderDetail(JsonObject data, StubServer.Request r) {
        JsonObject user = sessionUser(data, r);
        if (user == null) {
            return expired();
        }
        JsonObject o = userOrder(data, user, str(params(r), "billNo"));
        if (o == null) {
            return answer(FAIL, "订单不存在");
        }
        JsonObject bean = pick(r, o, "billNo", "createTime", "reason", "startTime", "endTime", "participants",
                "remarks", "service", "imageId", "meetingName", "buildingName", "type", "status", "applyStatus",
                "peopleNum", "tableware");
        bean.addProperty("isDeleted", num(o, "isDeleted") == 1 ? 1 : 0);
        bean.addProperty("takeout", num(o, "takeOut") == 1 ? 1 : 0);
        bean.addProperty("fee", fee(o));
        bean.addProperty("orderName", orderName(o));
        bean.addProperty("describe", describe(o));
        bean.addProperty("timeCount", timeCount(o));
        bean.addProperty("payType", payType(str(o, "payType")));
        JsonArray attr = new JsonArray();
        int count = 0;
        if (o.has("foods")) {
            for (JsonElement e : o.getAsJsonArray("foods")) {
                attr.add(pick(r, e.getAsJsonObject(), "id", "name", "image", "fee", "num"));
                count += num(e.getAsJsonObject(), "num");
            }
        }
        bean.add("attr", attr);
        bean.addProperty("num", count);
        if (num(o, "type") == 3) {
            bean.addProperty("orderDate", str(o, "startTime").split(" ")[0]);
            bean.addProperty("orderTime", hourMinute(str(o, "startTime")) + "-" + hourMinute(str(o, "endTime")));
        }
        return ok(bean);
    }

    /** DELETE {billNo}: hides a finished, cancelled or rejected order from the user's list. */
    static JsonObject deleteOrder(JsonObject data, StubServer.Request r) {
        JsonObject user = sessionUser(data, r);
        if (user == null) {
            return expired();
        }
        JsonObject o = userOrder(data, user, str(params(r), "billNo"));
        if (o == null || num(o, "isDeleted") == 1) {
            return answer(FAIL, "订单不存在");
        }
        long status = num(o, "status");
        if (status < 3 && !(status == 1 && num(o, "applyStatus") == 3)) {
            return answer(FAIL, "该订单不能删除");
        }
        o.addProperty("isDeleted", 1);
        return succeed();
    }

    /**
     * {billNo, reason}: cancels an unpaid or booked order (a paid one goes to refunding); a meeting
     * no later than 15 minutes before it starts.
     */
    static JsonObject cancelOrder(JsonObject data, StubServer.Request r) {
        JsonObject user = sessionUser(data, r);
        if (user == null) {
            return expired();
        }
        JsonObject p = params(r);
        JsonObject o = userOrder(data, user, str(p, "billNo"));
        if (o == null || num(o, "isDeleted") == 1) {
            return answer(FAIL, "订单不存在");
        }
        if (!active(o)) {
            return answer(FAIL, "该订单不能取消");
        }
        if (num(o, "type") == 3 && parse(MINUTE, str(o, "startTime")).getTime() - System.currentTimeMillis() < 15 * 60 * 1000L) {
            return answer(FAIL, "会议开始前15分钟内不能取消");
        }
        boolean paid = num(o, "status") == 1 && new BigDecimal(fee(o)).signum() > 0;
        o.addProperty("status", paid ? 5 : 4);
        o.addProperty("reason", str(p, "reason"));
        return succeed();
    }

    /* ------------------------------------------------ canteen */

    /** {type} -> ResponseList<TakeWayListBean>: "takeawayFoods" grouped by dishType, in stored order. */
    static JsonObject foods(JsonObject data, StubServer.Request r) {
        JsonArray groups = new JsonArray();
        for (JsonObject f : list(data, "takeawayFoods")) {
            JsonObject group = null;
            for (JsonElement g : groups) {
                group = str(g.getAsJsonObject(), "dishType").equals(str(f, "dishType")) ? g.getAsJsonObject() : group;
            }
            if (group == null) {
                group = new JsonObject();
                group.add("dishType", f.get("dishType"));
                group.add("foodList", new JsonArray());
                groups.add(group);
            }
            group.getAsJsonArray("foodList").add(pick(r, f, "id", "name", "image", "fee"));
        }
        return okList(groups);
    }

    /** {desc, image (an uploaded file id or empty)} -> stores the user's canteen feedback. */
    static JsonObject canteenFeedback(JsonObject data, StubServer.Request r) {
        JsonObject user = sessionUser(data, r);
        if (user == null) {
            return expired();
        }
        JsonObject p = params(r);
        if (str(p, "desc").trim().isEmpty()) {
            return answer(FAIL, "请输入反馈内容");
        }
        if (!str(p, "image").isEmpty() && !child(data, "files").has(str(p, "image"))) {
            return answer(FAIL, "图片不存在");
        }
        JsonObject feedback = new JsonObject();
        feedback.add("userId", user.get("id"));
        feedback.addProperty("desc", str(p, "desc"));
        feedback.addProperty("image", str(p, "image"));
        feedback.addProperty("createTime", format(FULL, new Date()));
        array(data, "canteenFeedback").add(feedback);
        return succeed();
    }

    /* ------------------------------------------------ bus, haircut, monitor */

    /** The bus booking gate: succeeds for users in "busRiders". */
    static JsonObject busRule(JsonObject data, StubServer.Request r) {
        JsonObject user = sessionUser(data, r);
        if (user == null) {
            return expired();
        }
        return rider(data, user) ? succeed() : answer(FAIL, "您暂无乘坐班车的权限");
    }

    /**
     * {type, page, size} -> ResponseList<BusBookingBean>: the buses of that type with the seats
     * booked on their next ride (isOrder 1 when the user has one) and the server time.
     */
    static JsonObject buses(JsonObject data, StubServer.Request r) {
        JsonObject user = sessionUser(data, r);
        if (user == null) {
            return expired();
        }
        JsonObject p = params(r);
        List<JsonObject> ofType = new ArrayList<>();
        for (JsonObject bus : list(data, "buses")) {
            if (num(bus, "type") == num(p, "type")) {
                ofType.add(bus);
            }
        }
        JsonArray items = new JsonArray();
        for (JsonObject bus : page(ofType, p)) {
            String ride = rideDay(bus);
            JsonObject bean = pick(r, bus, "id", "busName", "busNo", "startStation", "endStation", "startTime", "mobile", "peopleNumber");
            bean.addProperty("serverTime", format(FULL, new Date()));
            bean.addProperty("reservePeople", reserved(data, bus, ride));
            bean.addProperty("isOrder", busBooking(data, bus, ride, user) == null ? 0 : 1);
            bean.add("stationName", bus.get("stations"));
            items.add(bean);
        }
        return okList(items);
    }

    /**
     * -> ResponseList<HaircutInfoBean>: each service with the days and times already booked
     * (orderDay [{day, orderTime [{startTime, endTime (HH:mm)}]}]).
     */
    static JsonObject haircuts(JsonObject data, StubServer.Request r) {
        JsonArray items = new JsonArray();
        for (JsonObject t : list(data, "haircutTypes")) {
            JsonArray days = new JsonArray();
            for (JsonObject o : orders(data)) {
                if (num(o, "type") != 5 || !active(o) || num(o, "haircutType") != num(t, "type")) {
                    continue;
                }
                String day = str(o, "startTime").split(" ")[0];
                JsonObject dayBean = null;
                for (JsonElement e : days) {
                    dayBean = str(e.getAsJsonObject(), "day").equals(day) ? e.getAsJsonObject() : dayBean;
                }
                if (dayBean == null) {
                    dayBean = new JsonObject();
                    dayBean.addProperty("day", day);
                    dayBean.add("orderTime", new JsonArray());
                    days.add(dayBean);
                }
                JsonObject time = new JsonObject();
                time.addProperty("startTime", hourMinute(str(o, "startTime")));
                time.addProperty("endTime", hourMinute(str(o, "endTime")));
                dayBean.getAsJsonArray("orderTime").add(time);
            }
            JsonObject bean = pick(r, t, "type", "typeName");
            bean.add("orderDay", days);
            items.add(bean);
        }
        return okList(items);
    }

    /** {type, startTime, endTime (yyyy-MM-dd HH:mm:ss)}: books a free slot of the service ahead of now. */
    static JsonObject bookHaircut(JsonObject data, StubServer.Request r) {
        JsonObject user = sessionUser(data, r);
        if (user == null) {
            return expired();
        }
        JsonObject p = params(r);
        JsonObject type = null;
        for (JsonObject t : list(data, "haircutTypes")) {
            type = num(t, "type") == num(p, "type") ? t : type;
        }
        if (type == null) {
            return answer(FAIL, "服务项目不存在");
        }
        Date start = parse(FULL, str(p, "startTime"));
        Date end = parse(FULL, str(p, "endTime"));
        if (start == null || end == null || !end.after(start)) {
            return answer(FAIL, "预约时间错误");
        }
        if (start.before(new Date())) {
            return answer(FAIL, "该时段已过，请选择其他时段");
        }
        for (JsonObject o : orders(data)) {
            if (num(o, "type") == 5 && active(o) && num(o, "haircutType") == num(type, "type")
                    && parse(FULL, str(o, "startTime")).before(end) && parse(FULL, str(o, "endTime")).after(start)) {
                return answer(FAIL, "该时段已被预约");
            }
        }
        JsonObject order = newOrder(data, user, 5);
        order.add("haircutType", type.get("type"));
        order.add("typeName", type.get("typeName"));
        order.addProperty("startTime", str(p, "startTime"));
        order.addProperty("endTime", str(p, "endTime"));
        return succeed();
    }

    /** -> MonitorBean {monitorUrl}: the monitor page of a user in "monitorUsers". */
    static JsonObject monitor(JsonObject data, StubServer.Request r) {
        JsonObject user = sessionUser(data, r);
        if (user == null) {
            return expired();
        }
        JsonElement url = child(data, "monitorUsers").get(str(user, "id"));
        if (url == null) {
            return answer(FAIL, "您暂无查看监控的权限");
        }
        JsonObject bean = new JsonObject();
        bean.add("monitorUrl", link(r, url));
        return ok(bean);
    }

    /* ------------------------------------------------ news, notices, votes */

    /** {page, size} -> ResponseList<NewsBean>, newest first (intro falls back to the content). */
    static JsonObject news(JsonObject data, StubServer.Request r) {
        JsonArray items = new JsonArray();
        for (JsonObject n : page(newest(data, "news"), params(r))) {
            JsonObject bean = pick(r, n, "id", "title", "imageId", "createTime");
            bean.addProperty("intro", str(n, n.has("intro") ? "intro" : "content"));
            items.add(bean);
        }
        return okList(items);
    }

    /** {page, size} -> ResponseList<ParkNoticeBean>, newest first. */
    static JsonObject notices(JsonObject data, StubServer.Request r) {
        JsonArray items = new JsonArray();
        for (JsonObject n : page(newest(data, "notices"), params(r))) {
            items.add(pick(r, n, "id", "title", "content", "creater", "createTime"));
        }
        return okList(items);
    }

    /**
     * {id} -> VoteDetailBean: the poll with its voters per option; status 1 when the user has voted,
     * userCount the number of voters, headImgId the creator's.
     */
    static JsonObject vote(JsonObject data, StubServer.Request r) {
        JsonObject user = sessionUser(data, r);
        if (user == null) {
            return expired();
        }
        JsonObject vote = byId(data, "votes", num(params(r), "id"));
        if (vote == null) {
            return answer(FAIL, "投票不存在");
        }
        JsonObject bean = pick(r, vote, "id", "title", "type", "intro", "endTime");
        JsonObject creator = byId(data, "users", num(vote, "creatorId"));
        bean.add("headImgId", creator == null ? JsonNull.INSTANCE : creator.get("headImgId"));
        List<Long> voters = new ArrayList<>();
        JsonArray options = new JsonArray();
        for (JsonElement e : vote.getAsJsonArray("options")) {
            JsonObject option = e.getAsJsonObject();
            JsonArray people = new JsonArray();
            for (JsonElement id : option.getAsJsonArray("userIds")) {
                JsonObject voter = byId(data, "users", id.getAsLong());
                JsonObject person = new JsonObject();
                person.add("userId", id);
                person.add("headImgId", voter == null ? JsonNull.INSTANCE : voter.get("headImgId"));
                people.add(person);
                if (!voters.contains(id.getAsLong())) {
                    voters.add(id.getAsLong());
                }
            }
            JsonObject o = pick(r, option, "id", "optionMenu");
            o.addProperty("openStep", 1);
            o.add("userList", people);
            options.add(o);
        }
        bean.addProperty("status", voters.contains(user.get("id").getAsLong()) ? 1 : 0);
        bean.addProperty("userCount", voters.size());
        bean.add("options", options);
        return ok(bean);
    }

    /**
     * {voteId, options: [option ids]}: counts the user's vote once, before the end time; a single
     * choice poll (type 1) takes exactly one option.
     */
    static JsonObject castVote(JsonObject data, StubServer.Request r) {
        JsonObject user = sessionUser(data, r);
        if (user == null) {
            return expired();
        }
        JsonObject p = params(r);
        JsonObject vote = byId(data, "votes", num(p, "voteId"));
        if (vote == null) {
            return answer(FAIL, "投票不存在");
        }
        Date end = parse(FULL, str(vote, "endTime"));
        if (end != null && end.before(new Date())) {
            return answer(FAIL, "投票已结束");
        }
        JsonArray chosen = p.has("options") && p.get("options").isJsonArray() ? p.getAsJsonArray("options") : new JsonArray();
        if (chosen.size() == 0) {
            return answer(FAIL, "请选择投票选项");
        }
        if (num(vote, "type") == 1 && chosen.size() > 1) {
            return answer(FAIL, "该投票为单选");
        }
        List<JsonObject> picked = new ArrayList<>();
        for (JsonElement e : vote.getAsJsonArray("options")) {
            JsonObject option = e.getAsJsonObject();
            for (JsonElement id : option.getAsJsonArray("userIds")) {
                if (id.getAsLong() == user.get("id").getAsLong()) {
                    return answer(FAIL, "您已投过票");
                }
            }
            for (JsonElement id : chosen) {
                if (id.getAsLong() == num(option, "id") && !picked.contains(option)) {
                    picked.add(option);
                }
            }
        }
        if (picked.size() != chosen.size()) {
            return answer(FAIL, "投票选项不存在");
        }
        for (JsonObject option : picked) {
            option.getAsJsonArray("userIds").add(user.get("id"));
        }
        return succeed();
    }

    /* ------------------------------------------------ helpers */

    /** The order parameters: pay/order/add.json sends them as a JSON string under "json". */
    static JsonObject orderParams(StubServer.Request r) {
        try {
            return JsonParser.parseString(str(params(r), "json")).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** A new booked order of the user, stored under a fresh bill number. */
    static JsonObject newOrder(JsonObject data, JsonObject user, int type) {
        JsonObject orders = child(data, "orders");
        String billNo = format("yyyyMMddHHmmss", new Date()) + String.format("%04d", orders.size() + 1);
        JsonObject order = new JsonObject();
        order.addProperty("billNo", billNo);
        order.add("userId", user.get("id"));
        order.addProperty("type", type);
        order.addProperty("status", 1);
        order.addProperty("applyStatus", 0);
        order.addProperty("amount", "0");
        order.addProperty("createTime", format(FULL, new Date()));
        orders.add(billNo, order);
        return order;
    }

    static JsonObject billNo(JsonObject order) {
        JsonObject bean = new JsonObject();
        bean.add("billNo", order.get("billNo"));
        return ok(bean);
    }

    static List<JsonObject> orders(JsonObject data) {
        List<JsonObject> items = new ArrayList<>();
        for (java.util.Map.Entry<String, JsonElement> e : child(data, "orders").entrySet()) {
            items.add(e.getValue().getAsJsonObject());
        }
        return items;
    }

    static JsonObject userOrder(JsonObject data, JsonObject user, String billNo) {
        JsonElement e = child(data, "orders").get(billNo);
        if (e == null || num(e.getAsJsonObject(), "userId") != user.get("id").getAsLong()) {
            return null;
        }
        return e.getAsJsonObject();
    }

    /** Unpaid or booked (and not rejected): the order still holds its room, seat or slot. */
    static boolean active(JsonObject o) {
        long status = num(o, "status");
        return (status == 0 || status == 1) && num(o, "applyStatus") != 3;
    }

    static String fee(JsonObject o) {
        return str(o, "amount").isEmpty() ? "0" : str(o, "amount");
    }

    /** The pay channel the app reported (PayCallBackBean type) as OrderDetailBean.payType. */
    static int payType(String channel) {
        String[] channels = {"", "cmpay", "alipay", "", "wechatpay", "unionpay"};
        return Math.max(0, java.util.Arrays.asList(channels).indexOf(channel));
    }

    static String orderName(JsonObject o) {
        switch ((int) num(o, "type")) {
            case 1:
                return "外卖订餐";
            case 2:
                return "零点订餐";
            case 3:
                return str(o, "meetingName");
            case 4:
                return str(o, "busName");
            case 5:
                return str(o, "typeName");
            default:
                return "";
        }
    }

    static String describe(JsonObject o) {
        long type = num(o, "type");
        if (type == 3 || type == 5) {
            return str(o, "startTime").split(" ")[0] + " " + hourMinute(str(o, "startTime")) + "-" + hourMinute(str(o, "endTime"));
        }
        if (type == 4) {
            return str(o, "rideDay") + " " + str(o, "startTime") + " " + str(o, "stationName");
        }
        StringBuilder foods = new StringBuilder();
        if (o.has("foods")) {
            for (JsonElement e : o.getAsJsonArray("foods")) {
                foods.append(foods.length() == 0 ? "" : " ").append(str(e.getAsJsonObject(), "name")).append("X").append(str(e.getAsJsonObject(), "num"));
            }
        }
        return foods.toString();
    }

    /** A meeting's length in hours (half hours shown), else the order's amount. */
    static String timeCount(JsonObject o) {
        if (num(o, "type") == 3) {
            long minutes = (parse(MINUTE, str(o, "endTime")).getTime() - parse(MINUTE, str(o, "startTime")).getTime()) / 60000;
            return (minutes % 60 == 0 ? String.valueOf(minutes / 60) : String.valueOf(minutes / 60.0)) + "小时";
        }
        return "¥" + fee(o);
    }

    /** "H:mm" of a "yyyy-MM-dd H:mm[:ss]" time, the hour as sent (the app sends "9:00"). */
    static String hourMinute(String time) {
        String[] parts = time.split(" ");
        return parts.length > 1 ? parts[1].replaceFirst("^(\\d{1,2}:\\d{2}).*$", "$1") : "";
    }

    static boolean rider(JsonObject data, JsonObject user) {
        JsonElement riders = data.get("busRiders");
        if (riders != null && riders.isJsonArray()) {
            for (JsonElement id : riders.getAsJsonArray()) {
                if (id.getAsLong() == user.get("id").getAsLong()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The day of a bus's next ride, as the app shows it: a to-work bus (type 1) runs tomorrow, a
     * home bus today until 17:30, then tomorrow.
     */
    static String rideDay(JsonObject bus) {
        Calendar c = Calendar.getInstance();
        if (num(bus, "type") == 1 || c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE) >= 17 * 60 + 30) {
            c.add(Calendar.DATE, 1);
        }
        return format(DAY, c.getTime());
    }

    static int reserved(JsonObject data, JsonObject bus, String ride) {
        int count = 0;
        for (JsonObject o : orders(data)) {
            count += num(o, "type") == 4 && active(o) && num(o, "busId") == num(bus, "id") && str(o, "rideDay").equals(ride) ? 1 : 0;
        }
        return count;
    }

    static JsonObject busBooking(JsonObject data, JsonObject bus, String ride, JsonObject user) {
        for (JsonObject o : orders(data)) {
            if (num(o, "type") == 4 && active(o) && num(o, "busId") == num(bus, "id") && str(o, "rideDay").equals(ride)
                    && num(o, "userId") == user.get("id").getAsLong()) {
                return o;
            }
        }
        return null;
    }

    static JsonObject byId(JsonObject data, String name, long id) {
        for (JsonObject o : list(data, name)) {
            if (num(o, "id") == id) {
                return o;
            }
        }
        return null;
    }

    static List<JsonObject> newest(JsonObject data, String name) {
        List<JsonObject> items = list(data, name);
        items.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        return items;
    }

    /** The page (from 0) of the given size; all items when no size is given. */
    static List<JsonObject> page(List<JsonObject> items, JsonObject p) {
        long size = num(p, "size");
        if (size <= 0) {
            return items;
        }
        int from = (int) Math.min(items.size(), Math.max(0, num(p, "page")) * size);
        return items.subList(from, (int) Math.min(items.size(), from + size));
    }

    static JsonArray copy(JsonObject data, String name) {
        return data.has(name) && data.get(name).isJsonArray() ? data.getAsJsonArray(name).deepCopy() : new JsonArray();
    }

    static JsonArray array(JsonObject data, String name) {
        if (!data.has(name) || !data.get(name).isJsonArray()) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The time, or null when the text is not one. */
    static Date parse(String pattern, String text) {
        if (text.isEmpty()) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        try {
            return format.parse(text);
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
