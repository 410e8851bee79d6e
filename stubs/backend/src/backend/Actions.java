/*
 * Serves the app's getRequest actions against an in-memory Store. Each request becomes a Req,
 * holding its form fields, the store, the base URL and one timestamp. The caller finds an Action
 * by method name with byMethod and runs its Handler, which either returns the content for the
 * Action's reply key or throws Fail, and error() turns a Fail into the error body. Handlers share
 * a few kinds of helpers: user() checks the token and records the location; charge() takes the
 * money and purchase() logs it; vehicles(), tickets(), cards(), userJson() and loginData() build
 * the reply shapes.
 */
package backend;

import backend.Store.Bike;
import backend.Store.Car;
import backend.Store.Card;
import backend.Store.Debit;
import backend.Store.Journey;
import backend.Store.Parking;
import backend.Store.Purchase;
import backend.Store.Ticket;
import backend.Store.UsageRecord;
import backend.Store.User;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.Normalizer;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Store.DATE;
import static backend.Store.DATE_TIME;
import static backend.Store.TIME;
import static backend.Store.cents;
import static backend.Store.digits;
import static backend.Store.money;
import static backend.Store.str;

/**
 * The actions of getRequest.aspx. Each one reads its form fields, changes the Store and returns
 * the content of its reply wrapper (the key the app's response model reads), or throws Fail,
 * which the server turns into the app's error shape.
 */
final class Actions {

    /** A refused request: errorCode other than 200, with the title and message the app shows. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        /**
         * code becomes errorCode in apiError. action and redirect ask the app to confirm;
         * finishJourney's 412 with "OUTSIDE_AREA" is the only refusal that sets them.
         */
        final int code;
        final String title;
        final boolean action;
        final String redirect;

        /**
         * Used by every refusal except the outside-area confirmation in finishJourney: no action
         * and an empty redirect.
         */
        Fail(int code, String title, String message) {
            this(code, title, message, false, "");
        }

        Fail(int code, String title, String message, boolean action, String redirect) {
            super(message);
            this.code = code;
            this.title = title;
            this.action = action;
            this.redirect = redirect;
        }
    }

    interface Handler {
        /**
         * Returns the map that goes under the Action's wrapper key, or throws Fail.
         */
        Map<String, Object> handle(Req r);
    }

    /** One action: its code, the method name the session maps the code to, and its reply key. */
    static final class Action {
        /**
         * Wrapper keys repeat across actions: "loginResponse" is the reply key of six of them.
         * Those six all return loginData, or loginData merged into other data.
         */
        final String code, method, wrapper;
        final Handler handler;

        Action(String code, String method, String wrapper, Handler handler) {
            this.code = code;
            this.method = method;
            this.wrapper = wrapper;
            this.handler = handler;
        }
    }

    static final List<Action> ALL = List.of(
            new Action("ws1", "Login", "loginResponse", Actions::login),
            new Action("ws2", "AddCreditCard", "creditCardResponse", Actions::addCard),
            new Action("ws3", "DeleteCreditCard", "creditCardResponse", Actions::deleteCard),
            new Action("ws4", "InfoRecover", "InfoResponse", Actions::infoRecover),
            new Action("ws5", "AddVehicle", "vechicleResponse", Actions::addVehicle),
            new Action("ws6", "DeleteVehicle", "vechicleResponse", Actions::deleteVehicle),
            new Action("ws7", "RecoverHistory", "HistoryResponse", Actions::history),
            new Action("ws8", "RemoveBike", "releaseResponse", Actions::removeBike),
            new Action("ws9", "BuySubscription", "buySubscriptionResponse", Actions::buySubscription),
            new Action("ws10", "ActivateParking", "activateParkingResponse", Actions::activateParking),
            new Action("ws11", "BuyCredit", "buyCreditResponse", Actions::buyCredit),
            new Action("ws12", "AddUser", "loginResponse", Actions::addUser),
            new Action("ws13", "GetVehicle", "activedVechicleResponse", Actions::getVehicle),
            new Action("ws14", "FinishJourney", "vechicleResponse", Actions::finishJourney),
            new Action("ws15", "ReleaseBikeOutsideArea", "vechicleResponse", Actions::releaseOutsideArea),
            new Action("ws16", "UpdateUser", "loginResponse", Actions::updateUser),
            new Action("ws17", "ValidateEmail", "loginResponse", Actions::validateEmail),
            new Action("ws18", "ValidateSms", "loginResponse", Actions::validateSms),
            new Action("ws19", "UpdateProfilePicture", "loginResponse", Actions::updateProfilePicture),
            new Action("ws20", "DeactivateParking", "activateParkingResponse", Actions::deactivateParking),
            new Action("ws21", "ChatBot", "chatBotResponse", Actions::chatBot),
            new Action("ws22", "ForgotPassword", "NewPasswordResponse", Actions::forgotPassword),
            new Action("ws23", "ElderlyCode", "buyCreditResponse", Actions::elderlyCode),
            new Action("ws25", "DebitUrl", "debitUrlResponse", Actions::debitUrl),
            new Action("ws26", "OpenGprs", "releaseResponse", Actions::openGprs));

    /**
     * Scans ALL for an exact, case-sensitive match and returns the first one. An unknown method
     * name gives null, which the caller has to handle.
     */
    static Action byMethod(String method) {
        for (Action a : ALL) if (a.method.equals(method)) return a;
        return null;
    }

    /** One request: its decoded form fields, the state, the root URL the client used, and now. */
    static final class Req {
        final Map<String, String> form;
        final Store store;
        final String base;
        /**
         * Epoch milliseconds, read once per request. All stamps, expiries and durations within a
         * request use it, so they agree. addVehicle and checkDob are the exceptions: they read the
         * system clock through LocalDate.now.
         */
        final long now;

        Req(Map<String, String> form, Store store, String base, long now) {
            this.form = form;
            this.store = store;
            this.base = base;
            this.now = now;
        }

        /**
         * An absent key and a blank value both give "", so handlers test isEmpty(). Where that
         * difference matters, as for updateUser's name, form.containsKey is checked instead.
         */
        String f(String key) {
            String v = form.get(key);
            return v == null ? "" : v.trim();
        }
    }

    // ---------------------------------------------------------------- account

    static Map<String, Object> login(Req r) {
        // The phone passes through digits() here just as in addUser, so lookup compares it in the
        // same form in which it was stored.
        String phone = digits(r.f("login"));
        String password = r.f("userPassword");
        if (phone.isEmpty() || password.isEmpty()) throw new Fail(400, "Login", "Informe o telefone e a senha.");
        User u = r.store.userByPhone(phone);
        // An unknown phone and a wrong password give the same 401, so the reply doesn't tell which
        // of the two failed.
        if (u == null || !u.passwordHash.equals(Store.hash(u.salt, password))) {
            throw new Fail(401, "Login", "Telefone ou senha incorretos.");
        }
        // The location is recorded only after the password check has passed.
        locate(r, u, "userLatitude", "userLongitude");
        return loginData(r, u);
    }

    /**
     * Format checks (400) come first, then the uniqueness checks (409), then the discount lookup
     * (404). The User is added to users only on the last step, so a refused sign-up adds no
     * account.
     */
    static Map<String, Object> addUser(Req r) {
        Store s = r.store;
        String name = r.f("name"), email = r.f("email"), phone = digits(r.f("cellphone"));
        String cpf = digits(r.f("cpf")), password = r.f("password"), dob = r.f("dob"), code = r.f("elderlyCode");
        if (name.isEmpty()) throw new Fail(400, "Cadastro", "Informe o seu nome.");
        checkEmail(email);
        if (!phone.matches("\\d{10,11}")) throw new Fail(400, "Cadastro", "Telefone inválido. Use DDD e número.");
        if (password.length() < 6) throw new Fail(400, "Cadastro", "A senha deve ter pelo menos 6 caracteres.");
        // The CPF is optional: an empty one skips validation and leaves cpfValidated false.
        if (!cpf.isEmpty() && !Store.validCpf(cpf)) throw new Fail(400, "Cadastro", "CPF inválido.");
        if (!dob.isEmpty()) checkDob(dob);
        if (s.userByPhone(phone) != null) throw new Fail(409, "Cadastro", "Este telefone já está cadastrado.");
        if (s.userByEmail(email) != null) throw new Fail(409, "Cadastro", "Este e-mail já está cadastrado.");
        if (s.userByCpf(cpf) != null) throw new Fail(409, "Cadastro", "Este CPF já está cadastrado.");
        JsonObject discount = code.isEmpty() ? null : discountCode(r, code);
        User u = new User();
        u.name = name;
        u.email = email;
        u.cellphone = phone;
        u.cpf = cpf;
        u.cpfValidated = !cpf.isEmpty();
        u.dob = dob;
        u.imei = r.f("imei");
        // Hashes with the salt the new User already holds, so this relies on User setting its salt
        // when it is constructed.
        u.passwordHash = Store.hash(u.salt, password);
        // The code is applied before the user is stored, so applyCode's purchase entry is the
        // first item in the new account's history.
        if (discount != null) applyCode(r, u, discount);
        s.users.add(u);
        return loginData(r, u);
    }

    /**
     * Fields are applied one at a time. A CPF or birth date refused further down still leaves an
     * earlier name change on the User.
     */
    static Map<String, Object> updateUser(Req r) {
        User u = user(r);
        Store s = r.store;
        if (r.form.containsKey("name")) {
            if (r.f("name").isEmpty()) throw new Fail(400, "Perfil", "Informe o seu nome.");
            u.name = r.f("name");
        }
        String cpf = digits(r.f("cpf"));
        // Sending the user's current CPF changes nothing. This also keeps userByCpf from finding
        // the user and refusing with 409.
        if (!cpf.isEmpty() && !cpf.equals(u.cpf)) {
            if (!Store.validCpf(cpf)) throw new Fail(400, "Perfil", "CPF inválido.");
            if (s.userByCpf(cpf) != null) throw new Fail(409, "Perfil", "Este CPF já está cadastrado.");
            u.cpf = cpf;
            u.cpfValidated = true;
        }
        if (!r.f("dob").isEmpty()) {
            checkDob(r.f("dob"));
            u.dob = r.f("dob");
        }
        if (!r.f("imei").isEmpty()) u.imei = r.f("imei");
        return loginData(r, u);
    }

    static Map<String, Object> validateEmail(Req r) {
        User u = user(r);
        // Checks the stored address again before marking it validated. No confirmation code is
        // asked for.
        checkEmail(u.email);
        u.emailValidated = true;
        r.store.mail(u.email, "E-mail confirmado", "Olá, " + u.name + ". Seu e-mail foi confirmado.");
        return loginData(r, u);
    }

    static Map<String, Object> validateSms(Req r) {
        User u = user(r);
        if (!u.cellphone.matches("\\d{10,11}")) throw new Fail(400, "Telefone", "Cadastre um telefone válido antes.");
        u.cellphoneValidated = true;
        // The SMS goes through the same Store.mail, with the phone number as the address.
        r.store.mail(u.cellphone, "SMS", "Seu telefone foi confirmado.");
        return loginData(r, u);
    }

    static Map<String, Object> updateProfilePicture(Req r) {
        User u = user(r);
        String picture = r.f("profilePicture");
        // Takes either a data URL, where everything after the first comma is decoded, or bare
        // base64. The MIME decoder skips line breaks. Input it can't decode becomes an empty
        // array, which fails the image check below with the same 400.
        String b64 = picture.contains(",") ? picture.substring(picture.indexOf(',') + 1) : picture;
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(b64);
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        // Checked by magic bytes, not by the client's prefix: a JPEG starts with FF D8, a PNG with
        // 0x89 'P' 'N' 'G'. The length tests mean at least 4 bytes for JPEG and 9 for PNG.
        boolean jpeg = bytes.length > 3 && (bytes[0] & 0xff) == 0xFF && (bytes[1] & 0xff) == 0xD8;
        boolean png = bytes.length > 8 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
        if (!jpeg && !png) throw new Fail(400, "Foto", "Envie uma imagem JPEG ou PNG.");
        // Encoded again with the basic encoder, so the stored data URL has no line breaks and its
        // type comes from the bytes. Increasing imageVersion lets clients see that the picture
        // changed.
        u.profileImage = "data:image/" + (jpeg ? "jpeg" : "png") + ";base64," + Base64.getEncoder().encodeToString(bytes);
        u.imageVersion++;
        return loginData(r, u);
    }

    static Map<String, Object> forgotPassword(Req r) {
        String email = r.f("email");
        checkEmail(email);
        User u = r.store.userByEmail(email);
        if (u == null) throw new Fail(404, "Recuperar senha", "Não há cadastro com este e-mail.");
        // A zero-padded six-digit number from SecureRandom, 0 to 999999, so 42 becomes "000042".
        // It replaces the hash at once, so the old password stops working before the mail is read.
        String password = String.format(java.util.Locale.ROOT, "%06d", new java.security.SecureRandom().nextInt(1_000_000));
        u.passwordHash = Store.hash(u.salt, password);
        r.store.mail(u.email, "Nova senha", "Sua nova senha é " + password + ". Troque-a depois de entrar.");
        return m("message", "Enviamos uma nova senha para " + u.email + ".");
    }

    static Map<String, Object> infoRecover(Req r) {
        Store s = r.store;
        // Returns null for an unknown token, so this action never refuses on the token, unlike
        // user().
        User u = r.store.userByToken(token(r)); // an unknown or empty token gets the public data only
        Map<String, Object> info = m(
                "screenLanguages", s.arr("screenLanguages"),
                "kml", kml(s.obj("kml"), r.f("kmlDate")),
                "kmlZae", kml(s.obj("kmlZae"), r.f("kmlDateZae")),
                "creditCardBrands", s.arr("creditCardBrands"),
                "vehicleType", s.arr("vehicleType"),
                "heatMap", s.arr("heatMap"),
                "parkingMeter", s.arr("parkingMeter"),
                "agents", s.arr("agents"),
                "pos", s.arr("pos"),
                "calculator", s.obj("calculator"),
                "rates", s.obj("rates"),
                "map", plot(s),
                "popup", s.obj("popup"),
                "configuration", s.obj("configuration"),
                "isCreditCardActived", !s.seed.has("isCreditCardActived") || s.seed.get("isCreditCardActived").getAsBoolean(),
                "isDebitCardActived", !s.seed.has("isDebitCardActived") || s.seed.get("isDebitCardActived").getAsBoolean());
        // With a known session the reply also carries everything login returns. putAll runs last,
        // so where keys repeat (rates, popup) loginData's values stand, and both come from the
        // same Store lookups.
        if (u != null) {
            if (!r.f("imei").isEmpty()) u.imei = r.f("imei");
            if (!r.f("firebaseToken").isEmpty()) u.firebaseToken = r.f("firebaseToken");
            locate(r, u, "userLatitude", "userLongitude");
            info.putAll(loginData(r, u));
        }
        return info;
    }

    // ---------------------------------------------------------------- cards and money

    static Map<String, Object> addCard(Req r) {
        User u = user(r);
        // The number is cut to digits and must be 13 to 19 digits long and pass Luhn. Its brand
        // comes from the seed's prefix table. The CVC is checked for format but not kept on the
        // Card.
        String name = r.f("name"), number = digits(r.f("creditCardNumber")), cvc = r.f("securityCode");
        if (name.isEmpty()) throw new Fail(400, "Cartão", "Informe o nome impresso no cartão.");
        if (!number.matches("\\d{13,19}") || !Store.luhn(number)) throw new Fail(400, "Cartão", "Número do cartão inválido.");
        JsonObject brand = brand(r.store, number);
        if (brand == null) throw new Fail(400, "Cartão", "Bandeira de cartão não aceita.");
        YearMonth exp = expiry(r.f("expires"));
        if (exp == null) throw new Fail(400, "Cartão", "Validade inválida. Use MM/AA.");
        // Expiry is compared by whole months in Store.ZONE. A card that expires in the current
        // month is accepted; one that expired last month is refused.
        if (exp.isBefore(YearMonth.from(Instant.ofEpochMilli(r.now).atZone(Store.ZONE)))) {
            throw new Fail(400, "Cartão", "Este cartão está vencido.");
        }
        if (!cvc.matches("\\d{3,4}")) throw new Fail(400, "Cartão", "Código de segurança inválido.");
        for (Card c : u.cards) {
            if (c.number.equals(number)) throw new Fail(409, "Cartão", "Este cartão já está cadastrado.");
        }
        Card c = new Card();
        c.name = name;
        c.number = number;
        c.expires = r.f("expires");
        c.brand = str(brand, "name");
        c.image = str(brand, "imageUrl");
        c.corporative = "1".equals(r.f("isCorporative"));
        // The first card always becomes the default. defaultCard=1 moves the default from whatever
        // card held it.
        if ("1".equals(r.f("defaultCard")) || u.cards.isEmpty()) {
            for (Card other : u.cards) other.isDefault = false;
            c.isDefault = true;
        }
        u.cards.add(c);
        return m("creditCard", cards(u));
    }

    /** operation "1" removes the card, "0" chooses it as the default one. */
    static Map<String, Object> deleteCard(Req r) {
        User u = user(r);
        // card() throws 404 before the operation is read, so an unknown token takes precedence
        // over an unknown operation.
        Card c = card(u, r.f("cardToken"));
        switch (r.f("operation")) {
            case "1":
                u.cards.remove(c);
                // Removing the default card makes the first remaining card the default, so a user
                // with cards always has one.
                if (c.isDefault && !u.cards.isEmpty()) u.cards.get(0).isDefault = true;
                break;
            case "0":
                for (Card other : u.cards) other.isDefault = other == c;
                break;
            default:
                throw new Fail(400, "Cartão", "Operação de cartão desconhecida.");
        }
        return m("creditCard", cards(u));
    }

    static Map<String, Object> buyCredit(Req r) {
        User u = user(r);
        // cents() turns the text into cents, and checkCreditValue checks the range before the card
        // is looked up.
        long value = cents(r.f("value"));
        checkCreditValue(r.store, value);
        if (r.f("cardToken").isEmpty()) throw new Fail(400, "Comprar créditos", "Escolha um cartão.");
        Card card = card(u, r.f("cardToken"));
        u.creditCents += value;
        // The card is only looked up and named in the purchase entry. The balance grows by the
        // full value.
        purchase(r, u, value, "Cartão " + card.masked(), "Crédito", "Compra de créditos");
        return m("user", userJson(u));
    }

    static Map<String, Object> elderlyCode(Req r) {
        User u = user(r);
        if (r.f("elderlyCode").isEmpty()) throw new Fail(400, "Código", "Informe o código.");
        // discountCode throws 404 for an unknown code. applyCode then refuses repeat or exhausted
        // use before it changes anything.
        applyCode(r, u, discountCode(r, r.f("elderlyCode")));
        return m("user", userJson(u));
    }

    /**
     * Starts a debit payment and answers with the URL of this server's own payment page; the page
     * completes it. A vehicleToken makes it a parking, a rateToken a pass, otherwise credit.
     */
    static Map<String, Object> debitUrl(Req r) {
        User u = user(r);
        Debit d = new Debit();
        d.user = u;
        d.card = card(u, r.f("cardToken"));
        // A copy of the request fields. completeDebit reads vehicleToken and rateToken from the
        // Req it is given, not from d, so the caller has to pass a Req that carries these fields.
        d.form = new LinkedHashMap<>(r.form);
        // vehicleToken takes precedence over rateToken, which takes precedence over credit. A
        // parking debit still needs rateToken, because zaeRate reads it from the request to find
        // the parking rate.
        if (!r.f("vehicleToken").isEmpty()) {
            Car car = car(u, r.f("vehicleToken"));
            JsonObject rate = zaeRate(r, car);
            d.kind = "parking";
            d.cents = priceOf(rate);
            d.description = str(rate, "title") + " - " + car.plate;
        } else if (!r.f("rateToken").isEmpty()) {
            JsonObject rate = bikeRate(r, r.f("rateToken"));
            d.kind = "subscription";
            d.cents = priceOf(rate);
            d.description = str(rate, "title");
        } else {
            d.kind = "credit";
            d.cents = cents(r.f("value"));
            checkCreditValue(r.store, d.cents);
            d.description = "Compra de créditos";
        }
        r.store.debits.put(d.id, d);
        // Appends "debit/" and the id directly, so base has to end with a slash.
        return m("url", r.base + "debit/" + d.id);
    }

    /** Run by the payment page: does what the debit was for, paid by the debit card. */
    static void completeDebit(Req r, Debit d) {
        User u = d.user;
        String paidWith = "Débito " + d.card.masked();
        // For parking and passes, the price is worked out again from the current rate inside
        // doActivate or doSubscribe with pay "D", which only names the card. d.cents and
        // d.description are used only for credit.
        switch (d.kind) {
            case "parking":
                doActivate(r, u, car(u, r.f("vehicleToken")), "D", d.card);
                break;
            case "subscription":
                doSubscribe(r, u, bikeRate(r, r.f("rateToken")), "D", d.card);
                break;
            default:
                u.creditCents += d.cents;
                purchase(r, u, d.cents, paidWith, "Crédito", d.description);
        }
    }

    // ---------------------------------------------------------------- vehicles and parking

    static Map<String, Object> addVehicle(Req r) {
        User u = user(r);
        // Upper-cased and stripped to letters and digits, so "abc-1d23" becomes "ABC1D23". The
        // pattern accepts three letters, a digit, a letter or digit, then two digits. It therefore
        // takes both "ABC1234" and "ABC1D23".
        String plate = r.f("plate").toUpperCase().replaceAll("[^A-Z0-9]", "");
        if (!plate.matches("[A-Z]{3}[0-9][A-Z0-9][0-9]{2}")) throw new Fail(400, "Veículo", "Placa inválida.");
        String type = r.f("type");
        boolean known = false;
        for (JsonElement e : r.store.arr("vehicleType")) {
            JsonObject t = e.getAsJsonObject();
            // The type must match a seed entry that is active. An entry with no "active" key
            // counts as active. The loop runs over the whole list.
            known |= str(t, "type").equals(type) && (!t.has("active") || t.get("active").getAsBoolean());
        }
        if (!known) throw new Fail(400, "Veículo", "Tipo de veículo não aceito.");
        String year = r.f("year");
        // Optional. When given, it must be four digits from 1900 to next year, where "next year"
        // is taken from the system clock in Store.ZONE.
        if (!year.isEmpty() && (!year.matches("\\d{4}") || Integer.parseInt(year) < 1900
                || Integer.parseInt(year) > LocalDate.now(Store.ZONE).getYear() + 1)) {
            throw new Fail(400, "Veículo", "Ano inválido.");
        }
        for (Car c : u.cars) if (c.plate.equals(plate)) throw new Fail(409, "Veículo", "Esta placa já está cadastrada.");
        Car c = new Car();
        c.plate = plate;
        c.type = type;
        c.model = r.f("model");
        c.year = year;
        c.state = r.f("state");
        c.city = r.f("city");
        u.cars.add(c);
        return m("vehicles", vehicles(r, u), "agents", r.store.arr("agents"));
    }

    static Map<String, Object> deleteVehicle(Req r) {
        User u = user(r);
        Car c = car(u, r.f("vehicleToken"));
        // An optional confirmation, compared without case or punctuation, so "abc-1234" matches
        // ABC1234.
        if (!r.f("plate").isEmpty() && !r.f("plate").replaceAll("[^A-Za-z0-9]", "").equalsIgnoreCase(c.plate)) {
            throw new Fail(400, "Veículo", "A placa não confere com o veículo.");
        }
        // Only a parking still active blocks deletion; an expired one doesn't.
        if (c.parking != null && c.parking.active(r.now)) {
            throw new Fail(409, "Veículo", "Desative o estacionamento antes de excluir o veículo.");
        }
        u.cars.remove(c);
        return m("vehicles", vehicles(r, u), "agents", r.store.arr("agents"));
    }

    static Map<String, Object> activateParking(Req r) {
        User u = user(r);
        String pay = r.f("formPayment");
        // The card is looked up only for "C"; every other payment method gets null.
        Card card = "C".equals(pay) ? card(u, r.f("cardToken")) : null;
        doActivate(r, u, car(u, r.f("vehicleToken")), pay, card);
        return m("vehicles", vehicles(r, u), "user", userJson(u));
    }

    /** parkingType A activates, R renews the active parking, N ends it and starts a new one. */
    static void doActivate(Req r, User u, Car car, String pay, Card card) {
        // Order matters: rate lookup and type checks come first and can throw, then the charge,
        // then the state changes. A refusal up to and including charge() leaves balance and
        // parking as they were.
        JsonObject rate = zaeRate(r, car);
        String type = r.f("parkingType").isEmpty() ? "A" : r.f("parkingType");
        Parking current = car.parking != null && car.parking.active(r.now) ? car.parking : null;
        if (type.equals("A") && current != null) {
            throw new Fail(409, "Estacionamento", "Este veículo já está estacionado. Renove o tempo.");
        }
        if (type.equals("R") && current == null) throw new Fail(409, "Estacionamento", "Não há estacionamento ativo para renovar.");
        // Reached only for a type other than A or R that passed the checks above, so "X" is
        // refused here and N passes.
        if (!type.matches("[ARN]")) throw new Fail(400, "Estacionamento", "Tipo de ativação desconhecido.");
        long price = priceOf(rate);
        // The rate's minutes, with 60 when absent. A 120-minute rate gives 7200 seconds.
        long seconds = 60L * (rate.has("minutes") ? rate.get("minutes").getAsInt() : 60);
        String paidWith = charge(u, price, pay, card);
        // A renewal extends from the current end, not from now. With 30 minutes left, a 60-minute
        // rate leaves 90 minutes. Price and duration build up on the same usage record.
        if (type.equals("R")) {
            current.end += seconds * 1000;
            current.priceCents += price;
            current.parkingType = "R";
            current.record.priceCents += price;
            current.record.seconds += seconds;
        } else {
            // N first ends the running parking at now, so its record keeps the time actually used.
            // It then starts a new Parking with its own record.
            if (current != null) end(current, r.now);
            Parking p = new Parking();
            p.rate = rate;
            p.parkingType = type;
            p.start = r.now;
            p.end = r.now + seconds * 1000;
            p.priceCents = price;
            Double[] at = location(r, "latitude", "longitude");
            // With no usable location the parking sits at 0,0.
            p.lat = at != null ? at[0] : 0;
            p.lng = at != null ? at[1] : 0;
            p.record = record(r, u, car.plate, 0, p.lat, p.lng, str(rate, "title"));
            p.record.priceCents = price;
            p.record.seconds = seconds;
            car.parking = p;
        }
        car.lastActivation = DATE_TIME.format(Instant.ofEpochMilli(r.now));
        // Logged for every payment method, including C and D, where charge() moved no balance.
        purchase(r, u, price, paidWith, "Estacionamento", str(rate, "title") + " - " + car.plate);
    }

    static Map<String, Object> deactivateParking(Req r) {
        User u = user(r);
        for (Car c : u.cars) {
            // Matched by parking token, and only while active; an expired parking gives 404.
            if (c.parking != null && c.parking.token.equals(r.f("usageToken")) && c.parking.active(r.now)) {
                end(c.parking, r.now);
                return m("vehicles", vehicles(r, u), "user", userJson(u));
            }
        }
        throw new Fail(404, "Estacionamento", "Não há estacionamento ativo com este código.");
    }

    static Map<String, Object> getVehicle(Req r) {
        String token = token(r);
        // A missing token gives the public view. A token that is present but unknown still fails
        // with 401 in user().
        User u = token.isEmpty() ? null : user(r);
        if (u != null) locate(r, u, "latitude", "longitude");
        List<Object> bikes = new ArrayList<>();
        for (Bike b : r.store.bikes.values()) {
            if (b.rider != null) continue;
            JsonObject station = r.store.station(b.station);
            // Only free bikes are listed. Id is the 1-based position in this reply, so it changes
            // as bikes are taken.
            bikes.add(m("project", str(r.store.obj("configuration"), "projectWebsite"),
                    "description", "Bicicleta " + b.code + (station != null ? " - " + str(station, "description") : ""),
                    "Id", bikes.size() + 1, "marker", "bike", "latitude", b.lat, "longitude", b.lng));
        }
        return m("vehicles", u != null ? vehicles(r, u) : List.of(),
                "bikes", bikes,
                "tickets", u != null ? tickets(r, u) : List.of(),
                "agents", r.store.arr("agents"),
                "heatMap", r.store.arr("heatMap"),
                "map", plot(r.store));
    }

    // ---------------------------------------------------------------- bikes and passes

    static Map<String, Object> buySubscription(Req r) {
        User u = user(r);
        JsonObject rate = bikeRate(r, r.f("typeCode"));
        // A card means payment "C", no card means the balance ("A"); the bonus "B" is never chosen
        // here.
        Card card = r.f("cardToken").isEmpty() ? null : card(u, r.f("cardToken"));
        doSubscribe(r, u, rate, card != null ? "C" : "A", card);
        return m("tickets", tickets(r, u), "user", userJson(u));
    }

    static void doSubscribe(Req r, User u, JsonObject rate, String pay, Card card) {
        long price = priceOf(rate);
        String paidWith = charge(u, price, pay, card);
        Ticket t = new Ticket();
        t.id = r.store.nextId();
        t.rate = rate;
        t.created = r.now;
        // The rate's days, with 1 when absent. 30 days adds 2,592,000,000 ms to now.
        t.expires = r.now + 86_400_000L * (rate.has("days") ? rate.get("days").getAsInt() : 1);
        u.tickets.add(t);
        purchase(r, u, price, paidWith, "Passe", str(rate, "title"));
    }

    /** Releases the bike whose code the QR code holds, on a pass (ticketId) or as a single ride ("0"). */
    static Map<String, Object> removeBike(Req r) {
        User u = user(r);
        Store s = r.store;
        // One journey per user. It is checked before the bike, so a user already riding gets this
        // 409 whatever QR code is sent.
        if (u.journey != null) throw new Fail(409, "Bicicleta", "Você já tem uma viagem em andamento.");
        Bike bike = s.bikes.get(r.f("QRCode"));
        if (bike == null) throw new Fail(404, "Bicicleta", "Bicicleta não encontrada. Confira o código.");
        if (bike.rider != null) throw new Fail(409, "Bicicleta", "Esta bicicleta já está em uso.");
        Journey j = new Journey();
        // "0" is a single ride, charged to the balance at release. Any other value, an empty one
        // included, must name a pass that exists, hasn't expired and isn't already on a trip.
        if (r.f("ticketId").equals("0")) {
            JsonObject single = s.obj("singleRide");
            j.priceCents = priceOf(single);
            String paidWith = charge(u, j.priceCents, "A", null);
            purchase(r, u, j.priceCents, paidWith, "Avulso", str(single, "title"));
        } else {
            // If more than one pass had the same id, the last one in the list would win.
            for (Ticket t : u.tickets) if (String.valueOf(t.id).equals(r.f("ticketId"))) j.ticket = t;
            if (j.ticket == null) throw new Fail(404, "Passe", "Passe não encontrado.");
            if (j.ticket.expires <= r.now) throw new Fail(410, "Passe", "Este passe está vencido.");
            if (j.ticket.tripActive) throw new Fail(409, "Passe", "Este passe já está em uma viagem.");
            j.ticket.tripActive = true;
        }
        // State changes only after all the checks. Clearing station keeps plot() and finishJourney
        // from counting the bike as docked.
        j.bike = bike;
        j.start = r.now;
        bike.rider = u;
        bike.station = "";
        u.journey = j;
        locate(r, u, "userLatitude", "userLongitude");
        return m("user", userJson(u), "tickets", tickets(r, u), "vehicles", vehicles(r, u));
    }

    static Map<String, Object> openGprs(Req r) {
        User u = user(r);
        // journey() refuses a usageToken that isn't the current journey's. Otherwise this only
        // counts an unlock and returns an empty map.
        journey(u, r.f("usageToken")).opens++;
        return m();
    }

    static Map<String, Object> releaseOutsideArea(Req r) {
        User u = user(r);
        Journey j = journey(u, r.f("usageToken"));
        // Uses the last known location. An unknown location counts as inside, so it is refused.
        if (!outside(r.store, u.lastLat, u.lastLng)) {
            throw new Fail(409, "Bicicleta", "A bicicleta está dentro da área permitida. Use o desbloqueio normal.");
        }
        j.opens++;
        return m("vehicles", vehicles(r, u), "agents", r.store.arr("agents"));
    }

    /** Ends the journey; outside the allowed area only once the user accepts the fee. */
    static Map<String, Object> finishJourney(Req r) {
        User u = user(r);
        Store s = r.store;
        Journey j = journey(u, r.f("usageToken"));
        // u.lastLat is this request's location when one was sent (user() stored it), otherwise the
        // last one recorded.
        boolean outside = outside(s, u.lastLat, u.lastLng);
        long fee = outside ? cents(str(s.seed, "outsideAreaFee")) : 0;
        // The first call outside the area returns 412 with action set and the fee in the message.
        // The app confirms by sending again with hasUserAcceptedFinalizeOuterArea=true.
        if (outside && !"true".equals(r.f("hasUserAcceptedFinalizeOuterArea"))) {
            throw new Fail(412, "Fora da área", "Você está fora da área permitida. Finalizar aqui custa "
                    + money(fee) + ". Deseja finalizar?", true, "OUTSIDE_AREA");
        }
        Bike b = j.bike;
        // The bike is left at the user's last location. Without one it keeps its earlier
        // coordinates.
        if (u.lastLat != null) {
            b.lat = u.lastLat;
            b.lng = u.lastLng;
        }
        String near = "";
        // Any station within 100 m docks the bike. The loop doesn't stop at a match, so the last
        // station in seed order within range wins.
        for (JsonElement e : s.arr("stations")) {
            JsonObject st = e.getAsJsonObject();
            if (Store.distanceMeters(b.lat, b.lng, st.get("latitude").getAsDouble(), st.get("longitude").getAsDouble()) < 100) {
                b.station = str(st, "Id");
                near = str(st, "description");
            }
        }
        b.rider = null;
        // Releases the pass, so it can start another trip.
        if (j.ticket != null) j.ticket.tripActive = false;
        u.journey = null;
        if (fee > 0) {
            u.creditCents -= fee; // the bike is back either way; the fee may leave the balance negative
            purchase(r, u, fee, "Saldo", "Taxa", "Devolução fora da área - bicicleta " + b.code);
        }
        UsageRecord rec = record(r, u, b.code, 1, b.lat, b.lng, near.isEmpty() ? (outside ? "Fora da área" : "Na área") : near);
        rec.date = j.start;
        // Whole seconds, truncated: 1,530,999 ms gives 1530.
        rec.seconds = (r.now - j.start) / 1000;
        // The single-ride price (0 on a pass) plus any fee taken outside the area.
        rec.priceCents = j.priceCents + fee;
        return m("vehicles", vehicles(r, u), "agents", s.arr("agents"));
    }

    // ---------------------------------------------------------------- history and chat

    static Map<String, Object> history(Req r) {
        User u = user(r);
        List<Object> usages = new ArrayList<>(), purchases = new ArrayList<>();
        for (UsageRecord x : u.usages) {
            usages.add(m("activationCode", x.code, "date", DATE.format(Instant.ofEpochMilli(x.date)), "id", x.id,
                    "latitude", String.valueOf(x.lat), "location", x.location, "longitude", String.valueOf(x.lng),
                    "plate", x.plate, "polyline", "", "price", money(x.priceCents),
                    "time", TIME.format(Instant.ofEpochMilli(x.date)), "type", x.type,
                    "usageTime", String.format(java.util.Locale.ROOT, "%02d:%02d", x.seconds / 3600, x.seconds / 60 % 60)));
        }
        for (Purchase p : u.purchases) {
            purchases.add(m("date", DATE.format(Instant.ofEpochMilli(p.date)), "price", money(p.priceCents),
                    "time", TIME.format(Instant.ofEpochMilli(p.date)), "creditCard", p.paidWith, "type", p.type,
                    "czad", "", "id", p.id, "description", p.description));
        }
        // Entries are appended as they happen, so reversing puts the newest first.
        Collections.reverse(usages);
        Collections.reverse(purchases);
        return m("usageHistory", usages, "purchaseHistory", purchases);
    }

    /** Answers from the words of the user's text and from the user's own data. */
    static Map<String, Object> chatBot(Req r) {
        Store s = r.store;
        User u = s.userByToken(token(r));
        // Lower-cased, split by NFD and stripped of combining marks, so "Cartão" becomes "cartao".
        // The word lists below are written without accents for this reason.
        String text = Normalizer.normalize(r.f("usertext").toLowerCase(), Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        if (text.isEmpty()) throw new Fail(400, "Atendimento", "Escreva a sua pergunta.");
        List<String> answers = new ArrayList<>();
        // A flag, so several topics that need a login give the login hint only once, at the end.
        boolean needsLogin = false;
        if (has(text, "saldo|credito|creditos|dinheiro")) {
            if (u == null) needsLogin = true;
            else answers.add("Seu saldo é " + money(u.creditCents)
                    + (u.bonusCents > 0 ? " e seu bônus é " + money(u.bonusCents) : "") + ".");
        }
        // Works without a login. A guest gets the list of plans, and so does a user with no valid
        // pass.
        if (has(text, "passe|passes|bilhete|ticket|assinatura|plano|planos")) {
            List<String> valid = new ArrayList<>();
            if (u != null) for (Ticket t : u.tickets) {
                if (t.expires > r.now) valid.add(str(t.rate, "title") + " (até " + DATE_TIME.format(Instant.ofEpochMilli(t.expires)) + ")");
            }
            if (!valid.isEmpty()) answers.add("Seus passes válidos: " + String.join("; ", valid) + ".");
            else {
                List<String> plans = new ArrayList<>();
                for (JsonElement e : s.obj("rates").getAsJsonArray("bikeRates")) {
                    plans.add(str(e.getAsJsonObject(), "title") + " por " + money(priceOf(e.getAsJsonObject())));
                }
                answers.add((u != null ? "Você não tem passes válidos. " : "") + "Planos disponíveis: " + String.join("; ", plans) + ".");
            }
        }
        if (has(text, "veiculo|veiculos|placa|placas|carro|carros|moto")) {
            if (u == null) needsLogin = true;
            else if (u.cars.isEmpty()) answers.add("Você não tem veículos cadastrados.");
            else {
                List<String> list = new ArrayList<>();
                for (Car c : u.cars) list.add(c.plate + (c.model.isEmpty() ? "" : " (" + c.model + ")"));
                answers.add("Seus veículos: " + String.join(", ", list) + ".");
            }
        }
        if (has(text, "estacionamento|estacionar|estacionado|vaga|zona azul")) {
            if (u == null) needsLogin = true;
            else {
                List<String> list = new ArrayList<>();
                for (Car c : u.cars) {
                    if (c.parking != null && c.parking.active(r.now)) {
                        list.add(c.plate + " até " + TIME.format(Instant.ofEpochMilli(c.parking.end)));
                    }
                }
                answers.add(list.isEmpty() ? "Nenhum veículo está estacionado agora." : "Estacionamentos ativos: " + String.join(", ", list) + ".");
            }
        }
        // Without a journey, or without a login, the answer counts free bikes.
        if (has(text, "bike|bikes|bicicleta|bicicletas|viagem|pedalar")) {
            if (u != null && u.journey != null) {
                answers.add("Você está com a bicicleta " + u.journey.bike.code + " há "
                        + (r.now - u.journey.start) / 60000 + " minuto(s).");
            } else {
                long free = s.bikes.values().stream().filter(b -> b.rider == null).count();
                answers.add("Há " + free + " bicicleta(s) disponível(is) agora.");
            }
        }
        if (has(text, "cartao|cartoes")) {
            if (u == null) needsLogin = true;
            else if (u.cards.isEmpty()) answers.add("Você não tem cartões cadastrados.");
            else {
                List<String> list = new ArrayList<>();
                // Shows the brand and the last four digits, never the full number.
                for (Card c : u.cards) list.add(c.brand + " final " + c.number.substring(c.number.length() - 4) + (c.isDefault ? " (padrão)" : ""));
                answers.add("Seus cartões: " + String.join(", ", list) + ".");
            }
        }
        if (text.matches(".*\\bsenha\\b.*")) answers.add("Para trocar a senha, use \"Esqueci minha senha\" na tela de login.");
        if (needsLogin) answers.add("Entre na sua conta para eu consultar os seus dados.");
        // The greeting is given only when no topic matched, so "oi, meu saldo" gets just the
        // balance.
        if (answers.isEmpty() && has(text, "oi|ola|bom dia|boa tarde|boa noite|ajuda")) {
            answers.add("Olá" + (u != null ? ", " + u.name.split(" ")[0] : "")
                    + "! Posso falar do seu saldo, passes, veículos, estacionamento, bicicletas e cartões.");
        }
        if (answers.isEmpty()) {
            answers.add("Não entendi. Pergunte sobre saldo, passes, veículos, estacionamento, bicicletas ou cartões."
                    + " Atendimento: " + str(s.obj("configuration"), "callCenter") + ".");
        }
        return m("message", String.join(" ", answers));
    }

    /**
     * words goes into the regex as an alternation, unescaped, between word boundaries. "ola"
     * doesn't match inside "bolacha", and "bom dia" matches as a phrase.
     */
    private static boolean has(String text, String words) {
        return java.util.regex.Pattern.compile("\\b(" + words + ")\\b").matcher(text).find();
    }

    // ---------------------------------------------------------------- shapes

    static Map<String, Object> loginData(Req r, User u) {
        // The full session shape that six actions return. friends is always an empty list.
        Store s = r.store;
        return m("vehicles", vehicles(r, u), "user", userJson(u), "rates", s.obj("rates"),
                "problems", s.obj("problems"), "popup", s.obj("popup"), "inboxMessages", s.arr("inboxMessages"),
                "friends", List.of(), "creditCards", cards(u), "tickets", tickets(r, u),
                "advertising", s.obj("advertising"));
    }

    static Map<String, Object> userJson(User u) {
        // credit and balance both come from creditCents. creditCadValue is the bonus in reais as a
        // number, so 1250 cents gives 12.5. userType is always 1.
        return m("userToken", u.token, "profileImage", u.profileImage, "dob", u.dob, "cpf", u.cpf, "name", u.name,
                "isEmailValidated", u.emailValidated, "isCpfValidated", u.cpfValidated,
                "isCellphoneValidated", u.cellphoneValidated, "imei", u.imei, "email", u.email,
                "cellphone", u.cellphone, "credit", money(u.creditCents), "creditCadValue", u.bonusCents / 100.0,
                "creditCad", money(u.bonusCents), "balance", money(u.creditCents), "globalId", u.globalId,
                "imageVersion", String.valueOf(u.imageVersion), "userType", 1);
    }

    static List<Object> cards(User u) {
        List<Object> list = new ArrayList<>();
        for (Card c : u.cards) {
            // Only the masked number and the token leave the server; the stored number is never
            // sent.
            list.add(m("isCorporative", c.corporative, "number", c.masked(), "defaultCard", c.isDefault,
                    "cardtoken", c.token, "brand", c.brand, "image", c.image));
        }
        return list;
    }

    static List<Object> tickets(Req r, User u) {
        List<Object> list = new ArrayList<>();
        for (Ticket t : u.tickets) {
            // Expired passes stay in u.tickets but are left out of the reply.
            if (t.expires <= r.now) continue;
            String until = DATE_TIME.format(Instant.ofEpochMilli(t.expires));
            list.add(m("additionalFee", t.additionalFee, "created", DATE_TIME.format(Instant.ofEpochMilli(t.created)),
                    "expires", until, "ticketId", t.id, "ticketType", str(t.rate, "type"),
                    "ticketTypeCode", str(t.rate, "Id"), "title", str(t.rate, "title"),
                    "description", "Válido até " + until, "tripActive", t.tripActive));
        }
        return list;
    }

    /** The user's registered vehicles, each with its parking usage, then the bike in use. */
    static List<Object> vehicles(Req r, User u) {
        List<Object> list = new ArrayList<>();
        for (Car c : u.cars) {
            List<Object> rates = new ArrayList<>();
            for (JsonElement e : r.store.obj("rates").getAsJsonArray("zaeRates")) {
                // Each car lists only the parking rates for its type.
                if (str(e.getAsJsonObject(), "type").equals(c.type)) rates.add(e);
            }
            Parking p = c.parking;
            Map<String, Object> usage;
            if (p != null && p.active(r.now)) {
                // Seconds left, truncated. timeLeft turns them into whole minutes, so 1799 s gives
                // 29. ruleTime is the full span in minutes, renewals included.
                long left = (p.end - r.now) / 1000;
                usage = usage(true, 0, p.token, DATE_TIME.format(Instant.ofEpochMilli(p.start)),
                        DATE_TIME.format(Instant.ofEpochMilli(p.end)), left, false, p.lat, p.lng, p.priceCents);
                usage.put("parkingDescription", str(p.rate, "title"));
                usage.put("parkingType", p.parkingType);
                usage.put("renewal", p.parkingType.equals("R"));
                usage.put("ruleTime", (int) ((p.end - p.start) / 60000));
                usage.put("time", TIME.format(Instant.ofEpochMilli(p.end)));
                usage.put("timeLeft", (int) (left / 60));
            } else {
                usage = usage(false, 0, "", "", "", 0, false, 0, 0, 0);
            }
            list.add(m("vehicleToken", c.token, "type", c.type, "model", c.model, "lockerVersion", 0,
                    "licensePlate", c.plate, "defaultCar", c == u.cars.get(0), "brand", "",
                    "lastActivation", c.lastActivation, "mac", "", "rates", rates, "usage", usage));
        }
        Journey j = u.journey;
        if (j != null) {
            Bike b = j.bike;
            // The bike entry uses the user's last location, or the bike's when the user has none.
            double lat = u.lastLat != null ? u.lastLat : b.lat, lng = u.lastLng != null ? u.lastLng : b.lng;
            // Journey status 4 means outside the area, 3 inside. The timer counts up from the
            // start (isIncreasing true).
            int status = outside(r.store, u.lastLat, u.lastLng) ? 4 : 3;
            Map<String, Object> usage = usage(true, status, j.token, DATE_TIME.format(Instant.ofEpochMilli(j.start)),
                    "", (r.now - j.start) / 1000, true, lat, lng, j.priceCents);
            usage.put("parkingType", "B");
            usage.put("time", TIME.format(Instant.ofEpochMilli(j.start)));
            list.add(m("vehicleToken", j.token, "type", "B", "model", "Bicicleta", "lockerVersion", b.lockerVersion,
                    "licensePlate", b.code, "defaultCar", false, "brand", "",
                    "lastActivation", DATE_TIME.format(Instant.ofEpochMilli(j.start)), "mac", b.mac,
                    "rates", List.of(), "usage", usage));
        }
        return list;
    }

    /**
     * The base usage map. Callers overwrite some keys afterwards, and LinkedHashMap keeps each key
     * in its first place. price is in reais, so 350 cents gives 3.5.
     */
    static Map<String, Object> usage(boolean active, int status, String token, String created, String expiration,
                                     long timer, boolean increasing, double lat, double lng, long priceCents) {
        return m("actived", active, "cardCode", "", "created", created, "enableDisable", active,
                "expiration", expiration, "isIncreasing", increasing, "jorneyStatus", status,
                "latitude", lat, "longitude", lng, "parkingDescription", "", "parkingType", "",
                "price", priceCents / 100.0, "renewal", false, "ruleTime", 0, "situationFlag", 0, "time", "",
                "timeLeft", 0, "timer", timer, "usageToken", token, "wapCode", 0);
    }

    /** The map layers: stations, and the bikes free now. */
    static Map<String, Object> plot(Store s) {
        List<Object> stations = new ArrayList<>(), free = new ArrayList<>();
        for (JsonElement e : s.arr("stations")) {
            JsonObject st = e.getAsJsonObject();
            // Counts free bikes whose station equals this station's Id. It scans every bike once
            // per station.
            long docked = s.bikes.values().stream().filter(b -> b.rider == null && b.station.equals(str(st, "Id"))).count();
            stations.add(m("marker", "station", "latitude", st.get("latitude"), "longitude", st.get("longitude"),
                    "title", str(st, "description") + " (" + docked + " bicicleta(s))"));
        }
        for (Bike b : s.bikes.values()) {
            if (b.rider == null) free.add(m("marker", "bike", "latitude", b.lat, "longitude", b.lng, "title", "Bicicleta " + b.code));
        }
        JsonObject layers = s.obj("mapLayers");
        Map<String, Object> station = m("activated", true, "show", true, "nameFilter", str(layers, "station"), "markers", stations);
        Map<String, Object> bike = m("activated", true, "show", true, "nameFilter", str(layers, "bike"), "markers", free);
        return m("plot", m("station", station, "bike", bike));
    }

    /** The client sends the date of the KML it holds; updated=true tells it to keep that one. */
    static Map<String, Object> kml(JsonObject kml, String clientDate) {
        // When the client's date equals the seed's created date, the KML body is sent empty and
        // updated is true, telling the client to keep its copy. An empty client date always gets
        // the body.
        boolean current = !clientDate.isEmpty() && clientDate.equals(str(kml, "created"));
        return m("kml", current ? "" : str(kml, "kml"), "updated", current, "created", str(kml, "created"));
    }

    static Map<String, Object> ok() {
        // Only code 200 gives an empty developerMessage; every other code gives "title: message".
        return m("isError", false, "message", apiError(200, "", "", false, ""));
    }

    static Map<String, Object> error(Fail f) {
        return m("isError", true, "message", apiError(f.code, f.title, f.getMessage(), f.action, f.redirect));
    }

    static Map<String, Object> apiError(int code, String title, String message, boolean action, String redirect) {
        return m("userTitle", title, "userMessage", message, "moreInfo", "", "errorCode", code,
                "developerMessage", code == 200 ? "" : title + ": " + message, "action", action,
                "actionRedirect", redirect, "url", "");
    }

    /**
     * Pairs of alternating key and value, kept in order. An odd count throws
     * ArrayIndexOutOfBoundsException, and a key that isn't a String throws ClassCastException. A
     * repeated key keeps its first place and takes the last value.
     */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    // ---------------------------------------------------------------- lookups and rules

    /** The app sends the user's token as userToken (holding the access token when it keeps none). */
    static String token(Req r) {
        // userToken takes precedence; accessToken is read only when userToken is blank.
        return !r.f("userToken").isEmpty() ? r.f("userToken") : r.f("accessToken");
    }

    static User user(Req r) {
        String token = token(r);
        if (token.isEmpty()) throw new Fail(401, "Acesso", "Entre na sua conta para continuar.");
        User u = r.store.userByToken(token);
        if (u == null) throw new Fail(401, "Acesso", "Sua conta não foi reconhecida. Entre novamente.");
        // globalid is optional; when it is sent it must match the account.
        if (!r.f("globalid").isEmpty() && !r.f("globalid").equals(u.globalId)) {
            throw new Fail(401, "Acesso", "Os dados da conta não conferem. Entre novamente.");
        }
        // Every authenticated action records the location, so later checks such as outside() see
        // the newest fix.
        locate(r, u, "userLatitude", "userLongitude");
        return u;
    }

    static void locate(Req r, User u, String latKey, String lngKey) {
        Double[] at = location(r, latKey, lngKey);
        if (at != null) {
            u.lastLat = at[0];
            u.lastLng = at[1];
        }
    }

    /** Null when missing, unreadable or 0,0 (no fix yet). */
    static Double[] location(Req r, String latKey, String lngKey) {
        // An empty or unreadable value throws NumberFormatException and gives null. Only both at
        // zero counts as no fix: lat 0 with lng -46 is kept.
        try {
            double lat = Double.parseDouble(r.f(latKey)), lng = Double.parseDouble(r.f(lngKey));
            return lat == 0 && lng == 0 ? null : new Double[]{lat, lng};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Outside the seed's bike area; an unknown location counts as inside. */
    static boolean outside(Store s, Double lat, Double lng) {
        JsonObject area = s.obj("bikeArea");
        // A seed with no radiusMeters has no area, so nothing counts as outside. Otherwise a point
        // exactly on the radius counts as inside.
        if (lat == null || !area.has("radiusMeters")) return false;
        return Store.distanceMeters(lat, lng, area.get("latitude").getAsDouble(), area.get("longitude").getAsDouble())
                > area.get("radiusMeters").getAsDouble();
    }

    static Card card(User u, String token) {
        for (Card c : u.cards) if (c.token.equals(token)) return c;
        throw new Fail(404, "Cartão", "Cartão não encontrado.");
    }

    static Car car(User u, String token) {
        for (Car c : u.cars) if (c.token.equals(token)) return c;
        throw new Fail(404, "Veículo", "Veículo não encontrado.");
    }

    static Journey journey(User u, String usageToken) {
        if (u.journey == null || !u.journey.token.equals(usageToken)) {
            throw new Fail(404, "Bicicleta", "Não há viagem em andamento com este código.");
        }
        return u.journey;
    }

    static JsonObject zaeRate(Req r, Car car) {
        for (JsonElement e : r.store.obj("rates").getAsJsonArray("zaeRates")) {
            JsonObject rate = e.getAsJsonObject();
            // Matched by the request's rateToken. A match for another vehicle type gives 400, and
            // no match at all gives 404.
            if (!str(rate, "rateToken").equals(r.f("rateToken"))) continue;
            if (!str(rate, "type").equals(car.type)) throw new Fail(400, "Tarifa", "Esta tarifa não vale para este veículo.");
            return rate;
        }
        throw new Fail(404, "Tarifa", "Escolha uma tarifa válida.");
    }

    /** By the rate's Id (the app's typeCode) or its rateToken. */
    static JsonObject bikeRate(Req r, String key) {
        for (JsonElement e : r.store.obj("rates").getAsJsonArray("bikeRates")) {
            JsonObject rate = e.getAsJsonObject();
            // An empty key never matches. The key may be either the Id or the rateToken.
            if (!key.isEmpty() && (str(rate, "Id").equals(key) || str(rate, "rateToken").equals(key))) return rate;
        }
        throw new Fail(404, "Passe", "Plano de passe não encontrado.");
    }

    static long priceOf(JsonObject rate) {
        // BigDecimal.valueOf uses the double's shortest decimal text, so 2.99 gives 299 with no
        // binary rounding. Anything past cents is truncated: 1.999 gives 199.
        return BigDecimal.valueOf(rate.get("priceValue").getAsDouble()).movePointRight(2).longValue();
    }

    static JsonObject brand(Store s, String number) {
        for (JsonElement e : s.arr("creditCardBrands")) {
            for (JsonElement p : e.getAsJsonObject().getAsJsonArray("prefixes")) {
                // Brands and prefixes are tried in seed order, and the first match wins.
                if (number.startsWith(p.getAsString())) return e.getAsJsonObject();
            }
        }
        return null;
    }

    static YearMonth expiry(String text) {
        // Accepts MM/YY or MM/YYYY. A two-digit year yy becomes 20yy. Month 00 or 13 gives null.
        java.util.regex.Matcher mm = java.util.regex.Pattern.compile("(\\d{2})/(\\d{2}|\\d{4})").matcher(text);
        if (!mm.matches()) return null;
        int month = Integer.parseInt(mm.group(1)), year = Integer.parseInt(mm.group(2));
        if (month < 1 || month > 12) return null;
        return YearMonth.of(year < 100 ? 2000 + year : year, month);
    }

    /** Pays with the balance (A), the elderly bonus (B), a card (C) or a debit card (D). */
    static String charge(User u, long cents, String pay, Card card) {
        // A and B check the balance, then deduct it. C and D only name the card and move no
        // balance, and card must be non-null for them.
        switch (pay) {
            case "A":
                if (u.creditCents < cents) {
                    throw new Fail(402, "Saldo insuficiente", "Seu saldo é " + money(u.creditCents) + " e o valor é " + money(cents) + ".");
                }
                u.creditCents -= cents;
                return "Saldo";
            case "B":
                if (u.bonusCents < cents) {
                    throw new Fail(402, "Bônus insuficiente", "Seu bônus é " + money(u.bonusCents) + " e o valor é " + money(cents) + ".");
                }
                u.bonusCents -= cents;
                return "Bônus";
            case "C":
                return "Cartão " + card.masked();
            case "D":
                return "Débito " + card.masked();
            default:
                throw new Fail(400, "Pagamento", "Escolha a forma de pagamento.");
        }
    }

    static void checkCreditValue(Store s, long cents) {
        if (cents <= 0) throw new Fail(400, "Comprar créditos", "Valor inválido.");
        JsonObject calc = s.obj("calculator");
        // The seed's limits are in whole reais. With min 10 and max 200, 1000 to 20000 cents pass
        // and 999 is refused. A missing or zero max means no upper limit.
        long min = calc.has("minValue") ? calc.get("minValue").getAsLong() * 100 : 0;
        long max = calc.has("maxValue") ? calc.get("maxValue").getAsLong() * 100 : 0;
        if (cents < min || (max > 0 && cents > max)) {
            throw new Fail(400, "Comprar créditos", "O valor deve estar entre " + money(min) + " e " + money(max) + ".");
        }
    }

    static JsonObject discountCode(Req r, String code) {
        for (JsonElement e : r.store.arr("discountCodes")) {
            // Compared without case, so "idoso" finds "IDOSO".
            if (str(e.getAsJsonObject(), "code").equalsIgnoreCase(code.trim())) return e.getAsJsonObject();
        }
        throw new Fail(404, "Código", "Código inválido.");
    }

    /** kind "bonus" adds to the elderly bonus, "credit" to the balance; once per user, up to maxUses in all. */
    static void applyCode(Req r, User u, JsonObject code) {
        // Upper-cased, so the per-user and global counts don't depend on case.
        String key = str(code, "code").toUpperCase();
        if (u.usedCodes.contains(key)) throw new Fail(409, "Código", "Você já usou este código.");
        int used = r.store.codeUses.getOrDefault(key, 0);
        // Both checks run before anything changes. With no maxUses the code is unlimited overall,
        // but still once per user.
        if (code.has("maxUses") && used >= code.get("maxUses").getAsInt()) throw new Fail(410, "Código", "Este código esgotou.");
        long value = cents(str(code, "value"));
        boolean bonus = str(code, "kind").equals("bonus");
        if (bonus) u.bonusCents += value;
        else u.creditCents += value;
        u.usedCodes.add(key);
        r.store.codeUses.put(key, used + 1);
        purchase(r, u, value, "Código " + key, bonus ? "Bônus" : "Crédito", str(code, "description"));
    }

    static void checkEmail(String email) {
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(400, "E-mail", "E-mail inválido.");
    }

    static void checkDob(String dob) {
        try {
            // STRICT with uuuu rejects impossible days such as the 31st of February. A birth date
            // of today is refused, measured by the system clock in Store.ZONE. The Fail thrown
            // here isn't a DateTimeParseException, so it passes the catch untouched.
            LocalDate d = LocalDate.parse(dob, DateTimeFormatter.ofPattern("dd/MM/uuuu").withResolverStyle(ResolverStyle.STRICT));
            if (!d.isBefore(LocalDate.now(Store.ZONE))) throw new Fail(400, "Data de nascimento", "A data deve ser passada.");
        } catch (java.time.format.DateTimeParseException e) {
            throw new Fail(400, "Data de nascimento", "Data inválida. Use DD/MM/AAAA.");
        }
    }

    static void end(Parking p, long now) {
        // Sets the record to the time actually used since start, replacing the full paid duration
        // set at activation or renewal.
        p.end = now;
        p.record.seconds = (now - p.start) / 1000;
    }

    static UsageRecord record(Req r, User u, String plate, int type, double lat, double lng, String location) {
        UsageRecord x = new UsageRecord();
        x.id = r.store.nextId();
        // The id zero-padded to six digits, so 42 gives "000042". Ids come from the same nextId as
        // purchases and passes.
        x.code = String.format(java.util.Locale.ROOT, "%06d", x.id);
        x.plate = plate;
        x.type = type;
        x.date = r.now;
        x.lat = lat;
        x.lng = lng;
        x.location = location;
        // Added to the history at creation, so a parking's entry is visible while it runs, and
        // later changes to its fields show up in it.
        u.usages.add(x);
        return x;
    }

    /**
     * Only logs the purchase; it never changes a balance.
     */
    static void purchase(Req r, User u, long cents, String paidWith, String type, String description) {
        Purchase p = new Purchase();
        p.id = r.store.nextId();
        p.date = r.now;
        p.priceCents = cents;
        p.paidWith = paidWith;
        p.type = type;
        p.description = description;
        u.purchases.add(p);
    }
}
