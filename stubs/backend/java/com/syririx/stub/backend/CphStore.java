/*
 * Stand-in for the CPH app's backend on this machine (the real backend can't be had): the
 * in-memory state and rules behind CphServer, seeded from cph-seed.json. Money is in fen,
 * dates are "yyyy-MM-dd HH:mm:ss" strings, the clock is System.currentTimeMillis().
 */
package com.syririx.stub.backend;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Pattern;

final class CphStore {

    /** A refusal, answered as {"success":false,"error":code,"error_msg":message}. */
    static final class ApiException extends RuntimeException {
        final String code;

        ApiException(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final String E_TOKEN = "10000", E_SIGN = "10001", E_PARAM = "10002", E_RULE = "10003",
            E_THIRD_PARTY = "20001", E_NOT_FOUND = "404";

    /** Copied from the app's ValidatorUtil.isPlateNumber. */
    static final Pattern PLATE = Pattern.compile(
            "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Z]{1}[A-Z]{1}[A-Z0-9]{4,5}[A-Z0-9挂学警港澳]{1}$");
    static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    static final long MINUTE = 60000L, DAY = 24 * 60 * MINUTE;
    static final long SMS_TTL = 10 * MINUTE, LEAVE_WINDOW = 15 * MINUTE;
    private static final Gson JSON = new GsonBuilder().disableHtmlEscaping().create();
    static final List<String> SMS_TYPES = Arrays.asList("login", "check", "bind", "register");
    static final Set<String> MEMBER_CALLS = new HashSet<String>(Arrays.asList("token/check", "member/info",
            "member/dynamic_state", "member/update", "member/verify", "member/bind", "car/bind", "car/list",
            "car/delete", "car/set_default", "car/update", "file/upload", "parking/ongoing",
            "parking/ongoing_info", "parking/fee", "parking/record", "parking/record_info", "parking/top_up",
            "parking/top_up_record"));

    // ---- model; field names are the seed's keys in camelCase ----
    static final class Member {
        long id;
        String mobile, nickname, headImgUrl, levelText, province, city, district;
        int level, gender, balance, driveStopIncome, couponParkCount, couponOilCount, couponEtcCount, point;
    }

    static final class Car {
        int id;
        long memberId;
        String plate, idCardAuditRemark, drivingLicenseAuditRemark, idCardName, idCardNumber, carLicenseName,
                chassisNumber, engineNumber, illegalQueryTime;   // the day the violation page was last opened
        boolean isDefault;
        int idCardAudit, drivingLicenseAudit;   // 0 unbound, 1 uploaded/waiting, 2 approved, 3 refused
        Integer idCardImg, idCardImgReverse, carLicenseImg, carLicenseImgReverse;
    }

    static final class CardType {
        int id;
        String name;
        int price;
    }

    static final class Lot {
        int id, total, freeTime, costPerHour, maxCostPerDay;   // free_time in minutes
        String name, type, address, startingFare, parkingTimePeriod;
        double latitude, longitude;
        List<CardType> cardTypes;
    }

    static final class Parking {
        String seq, plate, payMethod;
        int lotId, enterMinutesAgo, paidMinutesAgo, orderFee;
        boolean paid;
        transient long enterAt, paidAt;
    }

    static final class Record {
        String id, plate, enter, exit;
        int lotId, dayOffset;
        transient int price;
        transient long enterAt, exitAt;
    }

    static final class MonthCard {
        String plate;
        int lotId;
        List<Integer> monthOffsets;
        transient TreeSet<String> months;
    }

    static final class Topup {
        String sn, plate;
        int lotId, fee, payDaysAgo, fromMonthOffset, toMonthOffset;
        transient String from, to;
        transient long paidAt;
    }

    static final class Message {
        long msgId;
        String msgType, img, action, webUrl, appUrl, showType;
        int totalTimes, times, startDayOffset, endDayOffset;
    }

    static final class StoredFile {
        final int id;
        final String name, type;
        final byte[] bytes;

        StoredFile(int id, String name, String type, byte[] bytes) {
            this.id = id;
            this.name = name;
            this.type = type == null ? "application/octet-stream" : type;
            this.bytes = bytes;
        }
    }

    static final class Seed {
        String serviceTel;
        List<Lot> lots;
        List<Member> members;
        List<Car> cars;
        List<Parking> parkings;
        List<Record> records;
        List<MonthCard> monthCards;
        List<Topup> topups;
        List<Message> messages;
    }

    private final Seed seed;
    private final Map<String, Long> tokens = new HashMap<String, Long>();
    private final Set<String> guestTokens = new HashSet<String>();
    private final Map<String, String[]> smsCodes = new HashMap<String, String[]>();  // mobile|type -> {code, sentAt}
    private final Map<Integer, StoredFile> files = new HashMap<Integer, StoredFile>();
    private final Random random = new SecureRandom();
    private long nextMemberId = 10001;
    private int nextCarId = 1, nextFileId = 1, nextBill = 1;
    String baseUrl = "http://127.0.0.1/";

    CphStore(Reader seedJson, long now) {
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        seed = gson.fromJson(seedJson, Seed.class);
        for (Member m : seed.members) nextMemberId = Math.max(nextMemberId, m.id + 1);
        for (Car c : seed.cars) nextCarId = Math.max(nextCarId, c.id + 1);
        for (Parking p : seed.parkings) place(p, now);
        for (Record r : seed.records) place(r, now);
        for (MonthCard c : seed.monthCards) {
            c.months = new TreeSet<String>();
            for (Integer o : c.monthOffsets) c.months.add(month(now, o));
        }
        for (Topup t : seed.topups) {
            t.from = month(now, t.fromMonthOffset);
            t.to = month(now, t.toMonthOffset);
            t.paidAt = now - t.payDaysAgo * DAY;
        }
    }

    private void place(Parking p, long now) {
        p.enterAt = now - p.enterMinutesAgo * MINUTE;
        if (p.paid) {
            p.paidAt = now - p.paidMinutesAgo * MINUTE;
            if (p.orderFee == 0) p.orderFee = fee(lot(p.lotId), p.enterAt, p.paidAt);
            if (p.payMethod == null) p.payMethod = "wxpayapp";
        }
    }

    private void place(Record r, long now) {
        r.enterAt = dayStart(now, r.dayOffset) + clock(r.enter);
        r.exitAt = dayStart(now, r.dayOffset) + clock(r.exit);
        if (r.exitAt < r.enterAt) r.exitAt += DAY;
        r.price = fee(lot(r.lotId), r.enterAt, r.exitAt);
    }

    /** Parks a car (tests), as a seed entry would; paid when payMethod is not null. */
    void park(String plate, int lotId, int minutesAgo, String payMethod, int paidMinutesAgo, long now) {
        Parking p = new Parking();
        p.seq = "P" + (20001 + seed.parkings.size());
        p.plate = plate;
        p.lotId = lotId;
        p.enterMinutesAgo = minutesAgo;
        p.paid = payMethod != null;
        p.payMethod = payMethod;
        p.paidMinutesAgo = paidMinutesAgo;
        place(p, now);
        seed.parkings.add(p);
    }

    /** Adds a finished parking record (tests), as a seed entry would. */
    void record(String id, String plate, int lotId, int dayOffset, String enter, String exit, long now) {
        Record r = new Record();
        r.id = id;
        r.plate = plate;
        r.lotId = lotId;
        r.dayOffset = dayOffset;
        r.enter = enter;
        r.exit = exit;
        place(r, now);
        seed.records.add(r);
    }

    // ---- entry point: one API call ----
    Object call(String ep, Map<String, String> p, StoredFile upload) {
        long now = System.currentTimeMillis();
        switch (ep) {
            case "app/config": return m("service", m("tel", seed.serviceTel));
            case "app/update": return new LinkedHashMap<String, Object>();
            case "app/message_card": return message("1", now);
            case "app/message_splash": return message("0", now);
            case "guest/app_token": {
                String t = hex(16);
                guestTokens.add(t);
                return m("app_token", t, "expires_in", 7200);
            }
            // The sign at the end is Base64 of random hex and is unrelated to the rest of the
            // string. In Alipay's auth request, RSA2 means an SHA256withRSA signature over the
            // other parameters.
            case "alipay/login_sign": return m("params", "apiname=com.alipay.account.auth&app_id=2021000000000000"
                    + "&app_name=mc&auth_type=AUTHACCOUNT&biz_type=openservice&method=alipay.open.auth.sdk.code.get"
                    + "&pid=2088000000000000&product_id=APP_FAST_LOGIN&scope=kuaijie&sign_type=RSA2&target_id="
                    + hex(8) + "&sign=" + enc(Base64.getEncoder().encodeToString(hex(32).getBytes(StandardCharsets.UTF_8))));
            case "wx/login":
            case "alipay/login": throw new ApiException(E_THIRD_PARTY, "第三方登录不可用");
            case "sms/send": sendSms(p, now); return null;
            case "member/login": return login(p, now);
            case "parking/park": return lots(p);
            default: break;
        }
        boolean pay = ep.matches("[A-Za-z0-9_]+/app_pay_auth");
        if (!pay && !MEMBER_CALLS.contains(ep)) throw new ApiException(E_NOT_FOUND, "接口不存在: " + ep);
        Member me = member(p.get("token"));
        if (pay) return bill(ep.substring(0, ep.indexOf('/')), me, p, now);
        switch (ep) {
            case "token/check": return null;
            case "member/info": return user(me, p.get("token"));
            case "member/dynamic_state": return status(me);
            case "member/update": updateMember(me, p); return null;
            case "member/verify": verify(me, p, now); return null;
            case "member/bind": bindMobile(me, p, now); return null;
            case "car/bind": addCar(me, p); return null;
            case "car/list": {
                List<Object> list = new ArrayList<Object>();
                for (Car c : carsOf(me)) list.add(carJson(c));
                return page(list, 1, Math.max(1, list.size()));
            }
            case "car/delete": deleteCar(me, p); return null;
            case "car/set_default": {
                Car car = myCar(me, p);
                for (Car c : carsOf(me)) c.isDefault = c == car;
                return null;
            }
            case "car/update": updateCar(me, p); return null;
            case "file/upload": {
                if (upload == null || upload.bytes.length == 0) throw param("请选择要上传的文件");
                StoredFile f = new StoredFile(nextFileId++, upload.name, upload.type, upload.bytes);
                files.put(f.id, f);
                return m("file_id", f.id, "file_path", fileUrl(f));
            }
            case "parking/ongoing": {
                List<Object> list = new ArrayList<Object>();
                for (Car c : carsOf(me)) {
                    Parking pk = parkingOf(c.plate);
                    if (pk != null) list.add(parkingCar(pk, now));
                }
                return page(list, 1, Math.max(1, list.size()));
            }
            case "parking/ongoing_info": return parkingDetail(ongoing(plate(p)), now);
            case "parking/fee": return feeJson(ongoing(plate(p)), now);
            case "parking/record": {
                List<Record> mine = new ArrayList<Record>();
                for (Record r : seed.records) if (owns(me, r.plate)) mine.add(r);
                Collections.sort(mine, new Comparator<Record>() {
                    public int compare(Record a, Record b) { return Long.compare(b.exitAt, a.exitAt); }
                });
                List<Object> list = new ArrayList<Object>();
                for (Record r : mine) list.add(recordJson(r));
                return page(list, intParam(p, "page", 1), intParam(p, "max", 10));
            }
            case "parking/record_info": {
                String id = p.get("record_id");
                for (Record r : seed.records) if (r.id.equals(id) && owns(me, r.plate)) return recordJson(r);
                throw rule("停车记录不存在");
            }
            case "parking/top_up": {
                String plate = plate(p);
                List<Object> list = new ArrayList<Object>();
                for (MonthCard c : seed.monthCards) {
                    if (!c.plate.equals(plate)) continue;
                    Lot lot = lot(c.lotId);
                    List<Object> types = new ArrayList<Object>();
                    for (CardType t : lot.cardTypes) types.add(m("id", t.id, "name", t.name, "price", t.price));
                    list.add(m("park_name", lot.name, "address", lot.address, "card_types", types,
                            "paid_months", new ArrayList<String>(c.months)));
                }
                return m("park_list", list);
            }
            case "parking/top_up_record": {
                List<Topup> mine = new ArrayList<Topup>();
                for (Topup t : seed.topups) if (owns(me, t.plate)) mine.add(t);
                Collections.sort(mine, new Comparator<Topup>() {
                    public int compare(Topup a, Topup b) { return Long.compare(b.paidAt, a.paidAt); }
                });
                List<Object> list = new ArrayList<Object>();
                String thisMonth = month(now, 0);
                for (Topup t : mine) {
                    list.add(m("order_sn", t.sn, "car_plate_no", t.plate, "park_name", lot(t.lotId).name,
                            "fee", t.fee, "validity", t.from + "至" + t.to, "pay_time", time(t.paidAt),
                            // 2 expired, 1 ends this month (renewable), 0 valid
                            "status", t.to.compareTo(thisMonth) < 0 ? 2 : t.to.equals(thisMonth) ? 1 : 0));
                }
                return page(list, intParam(p, "page", 1), intParam(p, "max", 10));
            }
            default: throw new ApiException(E_NOT_FOUND, "接口不存在: " + ep);
        }
    }

    // ---- members, tokens, SMS ----
    private Member member(String token) {
        Long id = token == null || token.isEmpty() ? null : tokens.get(token);
        if (id != null) for (Member m : seed.members) if (m.id == id) return m;
        throw new ApiException(E_TOKEN, "登录已过期，请重新登录");
    }

    private void sendSms(Map<String, String> p, long now) {
        String mobile = mobile(p.get("mobile"));
        String type = p.get("type");
        if (!SMS_TYPES.contains(type)) throw param("短信类型错误");
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(mobile + "|" + type, new String[]{code, String.valueOf(now)});
        System.out.println("[cph-backend] SMS to " + mobile + " (" + type + "): 您的验证码是" + code + "，10分钟内有效");
    }

    private void checkSms(String mobile, String type, String code, long now) {
        if (code == null || code.trim().isEmpty()) throw param("请输入验证码");
        String[] sent = smsCodes.get(mobile + "|" + type);
        if (sent == null || !sent[0].equals(code.trim())) throw rule("验证码错误");
        if (now - Long.parseLong(sent[1]) > SMS_TTL) throw rule("验证码已过期，请重新获取");
        smsCodes.remove(mobile + "|" + type);
    }

    String lastSmsCode(String mobile, String type) {
        String[] sent = smsCodes.get(mobile + "|" + type);
        return sent == null ? null : sent[0];
    }

    /** Signs a member in without SMS (creating it when new) and returns a fresh token. */
    String issueToken(String mobile) {
        Member m = memberByMobile(mobile);
        if (m == null) m = newMember(mobile);
        String token = hex(16);
        tokens.put(token, m.id);
        return token;
    }

    void expireTokens() {
        tokens.clear();
    }

    private Object login(Map<String, String> p, long now) {
        String mobile = mobile(p.get("mobile"));
        checkSms(mobile, "login", p.get("sms_code"), now);
        String token = issueToken(mobile);
        return user(memberByMobile(mobile), token);
    }

    private Member newMember(String mobile) {
        Member m = new Member();
        m.id = nextMemberId++;
        m.mobile = mobile;
        m.nickname = "用户" + mobile.substring(mobile.length() - 4);
        m.level = 1;
        m.levelText = "普通会员";
        seed.members.add(m);
        return m;
    }

    private Member memberByMobile(String mobile) {
        for (Member m : seed.members) if (m.mobile.equals(mobile)) return m;
        return null;
    }

    private Object user(Member me, String token) {
        Car def = null;
        for (Car c : carsOf(me)) if (c.isDefault) def = c;
        return m("member_id", me.id, "mobile", me.mobile, "nickname", me.nickname, "head_img_url", me.headImgUrl,
                "level", me.level, "level_text", me.levelText, "gender", me.gender, "country", "中国",
                "province", me.province, "city", me.city, "district", me.district, "mobile_verify", 1,
                "car_plate_no", def == null ? null : def.plate, "has_password", 0, "token", token);
    }

    private Object status(Member me) {
        int parked = 0;
        List<Car> cars = carsOf(me);
        for (Car c : cars) if (parkingOf(c.plate) != null) parked++;
        return m("system_message", 0, "activity_message", 0, "balance", me.balance, "parking_online_count", parked,
                "binding_car_count", cars.size(), "insurance_order_count", 0, "coupon_park_count", me.couponParkCount,
                "coupon_etc_count", me.couponEtcCount, "coupon_oil_count", me.couponOilCount,
                "drive_stop_income", me.driveStopIncome, "point", me.point);
    }

    private void updateMember(Member me, Map<String, String> p) {
        if (p.containsKey("nickname")) {
            String nick = p.get("nickname").trim();
            if (nick.isEmpty()) throw param("昵称不能为空");
            if (nick.length() > 20) throw param("昵称不能超过20个字");
            me.nickname = nick;
        }
        if (p.containsKey("gender")) {
            int g = intParam(p, "gender", 0);
            if (g < 0 || g > 2) throw param("性别参数错误");
            me.gender = g;
        }
        if (p.containsKey("head_img_url")) me.headImgUrl = fileUrl(file(p, "head_img_url"));
        if (p.containsKey("province")) me.province = p.get("province");
        if (p.containsKey("city")) me.city = p.get("city");
        if (p.containsKey("district")) me.district = p.get("district");
    }

    private void verify(Member me, Map<String, String> p, long now) {
        if (p.containsKey("sms_code")) {
            checkSms(me.mobile, "check", p.get("sms_code"), now);
        } else if (p.containsKey("car_plate_no")) {
            String plate = plate(p);
            String chassis = p.get("chassis_number");
            if (chassis == null || chassis.trim().isEmpty()) throw param("请输入车架号");
            for (Car c : carsOf(me)) {
                if (c.plate.equals(plate) && c.chassisNumber != null
                        && c.chassisNumber.equalsIgnoreCase(chassis.replace(" ", ""))) return;
            }
            throw rule("车辆信息不匹配");
        } else {
            throw param("请提供验证码或车辆信息");
        }
    }

    private void bindMobile(Member me, Map<String, String> p, long now) {
        String mobile = mobile(p.get("mobile"));
        if (mobile.equals(me.mobile)) throw rule("新手机号与当前手机号相同");
        if (memberByMobile(mobile) != null) throw rule("该手机号已被其他账号使用");
        checkSms(mobile, "bind", p.get("sms_code"), now);
        me.mobile = mobile;
    }

    // ---- cars ----
    private List<Car> carsOf(Member me) {
        List<Car> list = new ArrayList<Car>();
        for (Car c : seed.cars) if (c.memberId == me.id) list.add(c);
        Collections.sort(list, new Comparator<Car>() {
            public int compare(Car a, Car b) {
                return a.isDefault != b.isDefault ? (a.isDefault ? -1 : 1) : Integer.compare(a.id, b.id);
            }
        });
        return list;
    }

    private boolean owns(Member me, String plate) {
        for (Car c : carsOf(me)) if (c.plate.equals(plate)) return true;
        return false;
    }

    private Car myCar(Member me, Map<String, String> p) {
        int id = intParam(p, "car_id", -1);
        for (Car c : carsOf(me)) if (c.id == id) return c;
        throw rule("车辆不存在");
    }

    private void addCar(Member me, Map<String, String> p) {
        String plate = plate(p);
        for (Car c : seed.cars) {
            if (c.plate.equals(plate)) throw rule(c.memberId == me.id ? "该车辆已绑定" : "该车辆已被其他用户绑定");
        }
        Car car = new Car();
        car.id = nextCarId++;
        car.memberId = me.id;
        car.plate = plate;
        car.isDefault = carsOf(me).isEmpty();
        seed.cars.add(car);
    }

    private void deleteCar(Member me, Map<String, String> p) {
        Car car = myCar(me, p);
        seed.cars.remove(car);
        List<Car> rest = carsOf(me);
        if (car.isDefault && !rest.isEmpty()) rest.get(0).isDefault = true;
    }

    private void updateCar(Member me, Map<String, String> p) {
        Car car = myCar(me, p);
        boolean idCard = false, licence = false;
        for (String k : p.keySet()) {
            if (k.startsWith("id_card_")) idCard = true;
            if (k.startsWith("car_license_") || k.equals("car_plate_no") || k.equals("chassis_number")
                    || k.equals("engine_number")) licence = true;
        }
        if (!idCard && !licence) throw param("没有要更新的证件信息");
        if (p.containsKey("car_plate_no") && !plate(p).equals(car.plate)) throw rule("行驶证车牌号与车辆不符");
        if (idCard) {
            if (p.containsKey("id_card_img")) car.idCardImg = file(p, "id_card_img").id;
            if (p.containsKey("id_card_img_reverse")) car.idCardImgReverse = file(p, "id_card_img_reverse").id;
            if (p.containsKey("id_card_name")) car.idCardName = p.get("id_card_name");
            if (p.containsKey("id_card_number")) car.idCardNumber = p.get("id_card_number");
            car.idCardAudit = 1;
            car.idCardAuditRemark = null;
        }
        if (licence) {
            if (p.containsKey("car_license_img")) car.carLicenseImg = file(p, "car_license_img").id;
            if (p.containsKey("car_license_img_reverse")) car.carLicenseImgReverse = file(p, "car_license_img_reverse").id;
            if (p.containsKey("car_license_name")) car.carLicenseName = p.get("car_license_name");
            if (p.containsKey("chassis_number")) car.chassisNumber = p.get("chassis_number").replace(" ", "");
            if (p.containsKey("engine_number")) car.engineNumber = p.get("engine_number");
            car.drivingLicenseAudit = 1;
            car.drivingLicenseAuditRemark = null;
        }
    }

    private Object carJson(Car c) {
        return m("car_id", c.id, "car_plate_no", c.plate, "is_default", c.isDefault ? 1 : 0,
                "id_card_audit", c.idCardAudit, "driving_license_audit", c.drivingLicenseAudit,
                "id_card_audit_remark", c.idCardAuditRemark, "driving_license_audit_remark", c.drivingLicenseAuditRemark,
                "illegal_query_time", c.illegalQueryTime);
    }

    /** The H5 violation page was opened with a member token for one of its cars: remembers the day. */
    void violationQueried(String token, String plate, long now) {
        Long id = token == null ? null : tokens.get(token);
        for (Car c : seed.cars) {
            if (id != null && c.memberId == id && c.plate.equals(plate)) {
                c.illegalQueryTime = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(now);
            }
        }
    }

    // ---- files ----
    StoredFile file(int id) {
        return files.get(id);
    }

    private StoredFile file(Map<String, String> p, String key) {
        StoredFile f = files.get(intParam(p, key, -1));
        if (f == null) throw param("图片文件不存在，请重新上传");
        return f;
    }

    private String fileUrl(StoredFile f) {
        return baseUrl + "files/" + f.id;
    }

    // ---- parking lots, parking, fees ----
    private Lot lot(int id) {
        for (Lot l : seed.lots) if (l.id == id) return l;
        throw new IllegalStateException("seed: no lot " + id);
    }

    private Object lots(Map<String, String> p) {
        final double[] loc = pair(p.get("location"));
        double[] lng = pair(p.get("scope_lng")), lat = pair(p.get("scope_lat"));
        List<Lot> found = new ArrayList<Lot>();
        for (Lot l : seed.lots) {
            if (lng != null && (l.longitude < Math.min(lng[0], lng[1]) || l.longitude > Math.max(lng[0], lng[1]))) continue;
            if (lat != null && (l.latitude < Math.min(lat[0], lat[1]) || l.latitude > Math.max(lat[0], lat[1]))) continue;
            found.add(l);
        }
        if (loc != null) {
            Collections.sort(found, new Comparator<Lot>() {
                public int compare(Lot a, Lot b) { return Double.compare(distance(loc, a), distance(loc, b)); }
            });
        }
        List<Object> list = new ArrayList<Object>();
        for (Lot l : found) {
            int parked = 0;
            for (Parking pk : seed.parkings) if (pk.lotId == l.id) parked++;
            Map<String, Object> j = m("park_id", l.id, "park_name", l.name, "type", l.type, "longitude", l.longitude,
                    "latitude", l.latitude, "address", l.address, "remain_parking_lots_num", Math.max(0, l.total - parked),
                    "total_parking_lots_num", l.total, "free_time", l.freeTime > 0 ? l.freeTime + "分钟" : null,
                    "starting_fare", l.startingFare, "cost_per_hour", l.costPerHour, "max_cost_per_day", l.maxCostPerDay,
                    "parking_time_period", l.parkingTimePeriod);
            if (loc != null) j.put("distance", Math.round(distance(loc, l)));
            list.add(j);
        }
        return page(list, 1, Math.max(1, list.size()));
    }

    /** Metres between a "lng,lat" pair and a lot. */
    private static double distance(double[] lngLat, Lot l) {
        double r = Math.PI / 180, dLat = (l.latitude - lngLat[1]) * r, dLng = (l.longitude - lngLat[0]) * r;
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lngLat[1] * r) * Math.cos(l.latitude * r) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** free_time minutes free; then cost_per_hour per started hour, at most max_cost_per_day per day. */
    static int fee(Lot lot, long from, long to) {
        long secs = Math.max(0, (to - from) / 1000);
        if (secs <= lot.freeTime * 60L) return 0;
        long days = secs / 86400, rest = secs % 86400;
        long charged = days == 0 ? rest - lot.freeTime * 60L : rest;
        long dayFee = (charged + 3599) / 3600 * lot.costPerHour;
        long cap = lot.maxCostPerDay > 0 ? lot.maxCostPerDay : 24L * lot.costPerHour;
        return (int) (days * cap + Math.min(dayFee, cap));
    }

    private Parking parkingOf(String plate) {
        for (Parking pk : seed.parkings) if (pk.plate.equals(plate)) return pk;
        return null;
    }

    private Parking ongoing(String plate) {
        Parking pk = parkingOf(plate);
        if (pk == null) throw rule("没有在场的停车记录");
        return pk;
    }

    private boolean monthCard(String plate, int lotId, long now) {
        for (MonthCard c : seed.monthCards) {
            if (c.plate.equals(plate) && c.lotId == lotId && c.months.contains(month(now, 0))) return true;
        }
        return false;
    }

    /** What is owed now: 0 for a month card or within the leaving window after paying. */
    private int due(Parking pk, long now) {
        if (monthCard(pk.plate, pk.lotId, now)) return 0;
        int price = fee(lot(pk.lotId), pk.enterAt, now);
        if (!pk.paid) return price;
        return now <= pk.paidAt + LEAVE_WINDOW ? 0 : Math.max(0, price - pk.orderFee);
    }

    private Object feeJson(Parking pk, long now) {
        return m("car_plate_no", pk.plate, "parking_seq", pk.seq, "park_name", lot(pk.lotId).name,
                "enter_time", time(pk.enterAt), "duration", (now - pk.enterAt) / 1000,
                "is_month", monthCard(pk.plate, pk.lotId, now) ? 1 : 0, "is_append", pk.paid ? 1 : 0,
                "price", fee(lot(pk.lotId), pk.enterAt, now), "should", due(pk, now));
    }

    private Object parkingCar(Parking pk, long now) {
        Lot lot = lot(pk.lotId);
        return m("car_plate_no", pk.plate, "parking_seq", pk.seq, "park_id", lot.id, "park_name", lot.name,
                "longitude", lot.longitude, "latitude", lot.latitude, "enter_time", time(pk.enterAt),
                "duration", (now - pk.enterAt) / 1000, "is_month", monthCard(pk.plate, lot.id, now) ? 1 : 0,
                "is_paid", pk.paid ? 1 : 0, "price", due(pk, now));
    }

    private Object parkingDetail(Parking pk, long now) {
        return m("car_plate_no", pk.plate, "enter_time", time(pk.enterAt), "park_name", lot(pk.lotId).name,
                "is_paid", pk.paid ? 1 : 0,
                "remaining_time", pk.paid ? Math.max(0, (pk.paidAt + LEAVE_WINDOW - now) / 1000) : 0,
                "order_fee", pk.paid ? pk.orderFee : due(pk, now), "pay_method", pk.paid ? pk.payMethod : "",
                "duration", (now - pk.enterAt) / 1000);
    }

    private Object recordJson(Record r) {
        return m("record_id", r.id, "car_plate_no", r.plate, "park_name", lot(r.lotId).name,
                "enter_time", time(r.enterAt), "exit_time", time(r.exitAt), "price", r.price,
                "duration", (r.exitAt - r.enterAt) / 1000);
    }

    // ---- bills (wx and alipay: no payment provider, nothing changes here when the app pays; a ticket pays at once) ----
    private Object bill(String method, Member me, Map<String, String> p, long now) {
        if (!method.equals("wx") && !method.equals("alipay") && !method.equals("ticket")) throw param("不支持的支付方式");
        Parking pk = ongoing(plate(p));
        int amount = due(pk, now);
        if (amount <= 0) throw rule("当前停车费0元，无需支付");
        if (method.equals("ticket")) { // a parking coupon pays the fee here and now
            if (me.couponParkCount <= 0) throw rule("没有可用的停车券");
            me.couponParkCount--;
            pk.paid = true;
            pk.payMethod = "ticket";
            pk.paidAt = now;
            pk.orderFee += amount;
            return m("pay_params", "");
        }
        String orderNo = "CPH" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(now) + (nextBill++);
        System.out.println("[cph-backend] bill " + orderNo + " " + method + " " + pk.plate + " " + amount + " fen (member " + me.id + ")");
        if (method.equals("wx")) {
            Map<String, Object> wx = new TreeMap<String, Object>();
            wx.put("appid", "wxcph000000000000");
            wx.put("partnerid", "1900000109");
            wx.put("prepayid", "wx" + orderNo);
            wx.put("noncestr", hex(16));
            wx.put("timestamp", String.valueOf(now / 1000));
            wx.put("package", "Sign=WXPay");
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, Object> e : wx.entrySet()) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            wx.put("sign", md5(sb.append("key=cph-stub").toString()).toUpperCase(Locale.ROOT));
            return m("pay_params", JSON.toJson(wx));
        }
        Map<String, Object> biz = m("out_trade_no", orderNo, "total_amount", String.format(Locale.ROOT, "%.2f", amount / 100.0),
                "subject", "停车费-" + pk.plate, "product_code", "QUICK_MSECURITY_PAY");
        Map<String, String> ali = new TreeMap<String, String>();
        ali.put("app_id", "2021000000000000");
        ali.put("biz_content", JSON.toJson(biz));
        ali.put("charset", "utf-8");
        ali.put("method", "alipay.trade.app.pay");
        ali.put("sign_type", "RSA2");
        ali.put("timestamp", time(now));
        ali.put("version", "1.0");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : ali.entrySet()) sb.append(e.getKey()).append('=').append(enc(e.getValue())).append('&');
        // The sign here is Base64 of an MD5 hex digest of the sorted query string, with no key,
        // even though sign_type is RSA2. Alipay treats RSA2 as an SHA256withRSA signature made
        // with the app's private key, so these parameters match Alipay's format but carry no real
        // signature.
        sb.append("sign=").append(enc(Base64.getEncoder().encodeToString(md5(sb.toString()).getBytes(StandardCharsets.UTF_8))));
        return m("pay_params", sb.toString());
    }

    // ---- in-app messages ----
    private Object message(String type, long now) {
        for (Message msg : seed.messages) {
            long start = dayStart(now, msg.startDayOffset), end = dayStart(now, msg.endDayOffset) + DAY - 1000;
            if (!type.equals(msg.msgType) || now < start || now > end) continue;
            return m("msg_id", msg.msgId, "msg_type", msg.msgType, "total_times", msg.totalTimes, "times", msg.times,
                    "img_path", baseUrl + "img/" + msg.img, "action", msg.action, "web_url", msg.webUrl,
                    "app_url", msg.appUrl, "show_type", msg.showType, "start_time", time(start), "end_time", time(end));
        }
        return null;
    }

    boolean knownToken(String token) {
        return token != null && (tokens.containsKey(token) || guestTokens.contains(token));
    }

    // ---- helpers ----
    static ApiException param(String msg) {
        return new ApiException(E_PARAM, msg);
    }

    static ApiException rule(String msg) {
        return new ApiException(E_RULE, msg);
    }

    private static String mobile(String v) {
        String mobile = v == null ? "" : v.replace(" ", "");
        if (!MOBILE.matcher(mobile).matches()) throw param("请输入正确的手机号");
        return mobile;
    }

    private static String plate(Map<String, String> p) {
        String v = p.get("car_plate_no");
        if (v == null || v.trim().isEmpty()) throw param("请输入车牌号");
        String plate = v.trim().toUpperCase(Locale.ROOT);
        if (!PLATE.matcher(plate).matches()) throw param("车牌号格式不正确");
        return plate;
    }

    private static int intParam(Map<String, String> p, String key, int def) {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) return def;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw param("参数格式错误: " + key);
        }
    }

    private static double[] pair(String v) {
        if (v == null || v.trim().isEmpty()) return null;
        String[] parts = v.split(",");
        try {
            if (parts.length == 2) return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException ignored) {
            // falls through to the error below
        }
        throw param("位置参数错误");
    }

    private static Map<String, Object> page(List<Object> all, int page, int max) {
        if (page < 1) page = 1;
        if (max < 1) max = 10;
        int total = Math.max(1, (all.size() + max - 1) / max);
        int from = Math.min(all.size(), (page - 1) * max);
        return m("list", new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + max))),
                "page", page, "total_page", total);
    }

    /** A JSON object from key, value pairs (null values are left out by Gson). */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static String time(long at) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(at);
    }

    private static String month(long now, int offset) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, offset);
        return new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(c.getTime());
    }

    private static long dayStart(long now, int offsetDays) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, offsetDays);
        return c.getTimeInMillis();
    }

    private static long clock(String hms) {
        String[] f = hms.split(":");
        return ((Integer.parseInt(f[0]) * 60L + Integer.parseInt(f[1])) * 60 + (f.length > 2 ? Integer.parseInt(f[2]) : 0)) * 1000;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String enc(String v) {
        try {
            return URLEncoder.encode(v, "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
