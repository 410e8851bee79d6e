/*
 * Builds and sends account requests to one form-encoded endpoint, each tagged with its own
 * ServiceAction code. Each ApiCalls method rejects null arguments, then looks up AccountService
 * through ServiceLocator. It fills a fresh HashMap with the common parameters for its action code
 * and adds the request's own fields. It then hashes the query string built from that map with
 * RequestHelper and stores the result under checksum, last, before posting. ServerLoginRequest
 * carries five named strings, while the other request classes wrap a string map that is merged
 * into the parameters as given. ApiCalls has no fields, so the single instance in factory shares
 * no state between calls.
 */
package app.account.api;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;

import android.content.Context;

import app.cache.model.LoginResponse;
import app.cache.model.NewPasswordResponse;
import api.actions.ServiceAction;
import app.bike.ui.RequestHelper;
import app.network.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;


/**
 * Holds one ApiCalls instance in factory together with the request value types, so callers go
 * through AccountRequests.factory instead of building ApiCalls themselves.
 */
public final class AccountRequests {
    /** Used to call the account APIs */
    public static final ApiCalls factory = new ApiCalls(null);

    /** Aggregation of API call methods */
    public static final class ApiCalls {
        /**
         * The marker argument is ignored, and factory passes null for it; the constructor keeps no
         * state.
         */
        public ApiCalls(DefaultConstructorMarker marker) {
        }

        /**
         * Unlike the map-based calls, takes the five fields of ServerLoginRequest and writes each
         * under its own key, next to fixed appVersion, serviceId and aparelho values, before
         * checksumming. Retrofit's RxJava Observable does the HTTP work on subscription, not here.
         */
        public final Observable<LoginResponse> login(Context context, ServerLoginRequest user) {
            // Passing null to checkNotNullParameter makes it throw a NullPointerException naming
            // the parameter, so a null context stops the call before any lookup or network work.
            if (context == null) {
                Intrinsics.checkNotNullParameter(null, "context");
            }

            if (user == null) {
                Intrinsics.checkNotNullParameter(null, "user");
            }

            // Resolves the AccountService implementation; the cast depends on ServiceLocator
            // returning that interface type for the class key.
            AccountService service = (AccountService) ServiceLocator.get(context, AccountService.class);

            // A new map per call, so two calls in flight never share or overwrite each other's
            // parameters.
            Map<String, String> params = new HashMap<>();
            // Common parameters go in first, so the fixed and user fields below replace any key
            // they share with them, and every one of them is covered by the checksum.
            RequestHelper.putCommonParams(params, ServiceAction.LOGIN.code);
            // The cellphone is sent under the key login, while the request object stores it as
            // cellphone.
            params.put("login", user.cellphone);
            // Fixed values are sent as written; changing any of them also changes the checksum
            // computed below, since the hash covers the whole map.
            params.put("appVersion", "1.0.3");
            params.put("userToken", user.userToken);
            params.put("firebaseToken", user.firebaseToken);
            params.put("serviceId", "120");
            // The password travels as the userPassword form field and is also part of the hashed
            // query.
            params.put("userPassword", user.password);
            params.put("aparelho", "78");
            params.put("imei", user.imei);
            // The hash is taken over the query built from every entry put so far, so checksum is
            // not part of its own input; any parameter added after this line would be posted
            // without being covered by the hash.
            String hash = RequestHelper.bcryptHash(RequestHelper.buildQuery(params));
            // Throws if bcryptHash returns null, so a request is never posted with a null
            // checksum.
            Intrinsics.checkExpressionValueIsNotNull(hash, "Utility.getCheckSumStrin…RequestHelper.buildQuery(params))");
            // Must stay the last put: a later put would leave the stored checksum out of step with
            // the parameters actually sent.
            params.put("checksum", hash);

            // subscribeOn(Schedulers.io()) runs the HTTP call on RxJava's IO pool instead of the
            // subscribing thread; the Observable then passes through ServiceLocator.expect before
            // it is returned.
            return ServiceLocator.expect(service.login(params).subscribeOn(Schedulers.io()), "RetrofitApi(context)\n   \u2026dSchedulers.mainThread())");
        }

        /**
         * Sends the caller's map under the VALIDATE_EMAIL action code and adds no fixed fields, so
         * anything beyond the common parameters must already be in request.map. The post goes
         * through AccountService.addUser, which targets the same endpoint as the other calls, and
         * the reply is read as a LoginResponse.
         */
        public final Observable<LoginResponse> validateEmail(Context context, ValidateEmailRequest request) {
            if (context == null) {
                Intrinsics.checkNotNullParameter(null, "context");
            }

            if (request == null) {
                Intrinsics.checkNotNullParameter(null, "request");
            }

            AccountService service = (AccountService) ServiceLocator.get(context, AccountService.class);

            HashMap<String, String> params = new HashMap<>();
            RequestHelper.putCommonParams(params, ServiceAction.VALIDATE_EMAIL.code);
            // putAll runs after the common parameters, so a colliding key takes the caller's
            // value: if putCommonParams wrote k=a and request.map holds k=b, the request sends k=b
            // and the checksum is computed over k=b.
            params.putAll(request.map);
            String hash = RequestHelper.bcryptHash(RequestHelper.buildQuery(params));
            Intrinsics.checkExpressionValueIsNotNull(hash, "Utility.getCheckSumStrin…RequestHelper.buildQuery(params))");
            // A checksum entry inside request.map is replaced here, because this put runs after
            // putAll.
            params.put("checksum", hash);

            return ServiceLocator.expect(service.addUser(params).subscribeOn(Schedulers.io()), "RetrofitApi(context)\n   \u2026dSchedulers.mainThread())");
        }

        /**
         * Same flow as validateEmail under the VALIDATE_SMS action code; the post goes through
         * AccountService.validateEmail and the reply is read as a LoginResponse.
         */
        public final Observable<LoginResponse> validateSms(Context context, ValidateSmsRequest request) {
            if (context == null) {
                Intrinsics.checkNotNullParameter(null, "context");
            }

            if (request == null) {
                Intrinsics.checkNotNullParameter(null, "request");
            }

            AccountService service = (AccountService) ServiceLocator.get(context, AccountService.class);

            HashMap<String, String> params = new HashMap<>();
            RequestHelper.putCommonParams(params, ServiceAction.VALIDATE_SMS.code);
            // Only the entries actually present in request.map are sent; this method reads no
            // individual key from it, so the map's own keys decide what the server receives.
            params.putAll(request.map);
            String hash = RequestHelper.bcryptHash(RequestHelper.buildQuery(params));
            Intrinsics.checkExpressionValueIsNotNull(hash, "Utility.getCheckSumStrin…RequestHelper.buildQuery(params))");
            params.put("checksum", hash);

            return ServiceLocator.expect(service.validateEmail(params).subscribeOn(Schedulers.io()), "RetrofitApi(context)\n   \u2026dSchedulers.mainThread())");
        }

        /**
         * Posts under the ADD_USER action code with the caller's map plus the three fixed values
         * login also sends, and reads the reply as a LoginResponse through AccountService.addUser.
         */
        public final Observable<LoginResponse> addUser(Context context, AddUserRequest user) {
            if (context == null) {
                Intrinsics.checkNotNullParameter(null, "context");
            }

            if (user == null) {
                Intrinsics.checkNotNullParameter(null, "user");
            }

            AccountService service = (AccountService) ServiceLocator.get(context, AccountService.class);

            HashMap<String, String> params = new HashMap<>();
            RequestHelper.putCommonParams(params, ServiceAction.ADD_USER.code);
            params.putAll(user.map);
            // These puts follow putAll, so they win over same-named entries in user.map: a map
            // holding serviceId=5 is still sent, and hashed, with serviceId=120.
            params.put("appVersion", "1.0.3");
            params.put("serviceId", "120");
            params.put("aparelho", "78");

            // The fixed values were put before this point, so the checksum covers them along with
            // the caller's entries.
            String hash = RequestHelper.bcryptHash(
                    RequestHelper.buildQuery(params));
            Intrinsics.checkExpressionValueIsNotNull(hash, "Utility.getCheckSumStrin…RequestHelper.buildQuery(params))");
            params.put("checksum", hash);

            return ServiceLocator.expect(service.addUser(params).subscribeOn(Schedulers.io()), "RetrofitApi(context)\n   \u2026dSchedulers.mainThread())");
        }

        /**
         * The only call typed to NewPasswordResponse; it posts the caller's map under the
         * FORGOT_PASSWORD action code through AccountService.forgotPassword, with no fixed fields
         * added.
         */
        public final Observable<NewPasswordResponse> forgotPassword(Context context, ForgotPasswordRequest request) {
            if (context == null) {
                Intrinsics.checkNotNullParameter(null, "context");
            }

            if (request == null) {
                Intrinsics.checkNotNullParameter(null, "request");
            }

            AccountService service = (AccountService) ServiceLocator.get(context, AccountService.class);

            HashMap<String, String> params = new HashMap<>();
            RequestHelper.putCommonParams(params, ServiceAction.FORGOT_PASSWORD.code);
            // An empty request map is accepted; the call then goes out with the common parameters
            // and a checksum over them alone.
            params.putAll(request.map);

            String hash = RequestHelper.bcryptHash(
                    RequestHelper.buildQuery(params));
            Intrinsics.checkExpressionValueIsNotNull(hash, "Utility.getCheckSumStrin…RequestHelper.buildQuery(params))");
            params.put("checksum", hash);

            return ServiceLocator.expect(service.forgotPassword(params).subscribeOn(Schedulers.io()), "RetrofitApi(context)\n   \u2026dSchedulers.mainThread())");
        }

        /**
         * Builds the map from request.map under the UPDATE_USER action code, checksums it and
         * sends it. Null arguments throw first.
         */
        public final Observable<LoginResponse> updateUser(Context context, UpdateUserRequest request) {
            if (context == null) {
                Intrinsics.checkNotNullParameter(null, "context");
            }

            if (request == null) {
                Intrinsics.checkNotNullParameter(null, "request");
            }

            AccountService service = (AccountService) ServiceLocator.get(context, AccountService.class);

            // No fixed appVersion, serviceId or aparelho values are added here, unlike login and
            // addUser, so any such key must come from the common parameters or request.map.
            HashMap<String, String> params = new HashMap<>();
            RequestHelper.putCommonParams(params, ServiceAction.UPDATE_USER.code);
            params.putAll(request.map);
            String hash = RequestHelper.bcryptHash(RequestHelper.buildQuery(params));
            Intrinsics.checkExpressionValueIsNotNull(hash, "Utility.getCheckSumStrin…RequestHelper.buildQuery(params))");
            params.put("checksum", hash);

            // The post goes through AccountService.validateEmail, the same endpoint as the other
            // calls, and the reply is read as a LoginResponse.
            return ServiceLocator.expect(service.validateEmail(params).subscribeOn(Schedulers.io()), "RetrofitApi(context)\n   \u2026dSchedulers.mainThread())");
        }

        /**
         * Posts the caller's map under the UPDATE_PROFILE_PICTURE action code through
         * AccountService.updateProfilePicture. Every value is a String, so picture data must
         * already be text when the caller puts it in request.map.
         */
        public final Observable<LoginResponse> updateProfilePicture(Context context, UpdateProfilePictureRequest request) {
            if (context == null) {
                Intrinsics.checkNotNullParameter(null, "context");
            }

            if (request == null) {
                Intrinsics.checkNotNullParameter(null, "request");
            }

            AccountService service = (AccountService) ServiceLocator.get(context, AccountService.class);

            HashMap<String, String> params = new HashMap<>();
            RequestHelper.putCommonParams(params, ServiceAction.UPDATE_PROFILE_PICTURE.code);
            params.putAll(request.map);
            // The hash input includes the picture value, so a long string makes both the query
            // built for hashing and the posted body long.
            String hash = RequestHelper.bcryptHash(RequestHelper.buildQuery(params));
            Intrinsics.checkExpressionValueIsNotNull(hash, "Utility.getCheckSumStrin…RequestHelper.buildQuery(params))");
            params.put("checksum", hash);

            // The argument checks, service lookup and checksum all run synchronously when this
            // method is called, before anything subscribes to the returned Observable.
            return ServiceLocator.expect(service.updateProfilePicture(params).subscribeOn(Schedulers.io()), "RetrofitApi(context)\n   \u2026dSchedulers.mainThread())");
        }
    }

    /**
     * Wrapper class for request data.
     */
    public static final class ServerLoginRequest {
        /**
         * ApiCalls.login sends cellphone as login and password as userPassword; firebaseToken,
         * userToken and imei go under their own names.
         */
        public final String cellphone;
        public final String password;
        public final String firebaseToken;
        public final String userToken;
        public final String imei;

        /**
         * Parameter names differ from the fields: celular fills cellphone and senha fills
         * password. A null argument makes the matching check throw a NullPointerException naming
         * that parameter, so a constructed instance holds five non-null strings.
         */
        public ServerLoginRequest(String celular, String senha, String firebaseToken, String userToken, String imei) {
            if(celular == null) {
                Intrinsics.checkNotNullParameter(null, "celular");
            }

            if(senha == null) {
                Intrinsics.checkNotNullParameter(null, "senha");
            }

            if(firebaseToken == null) {
                Intrinsics.checkNotNullParameter(null, "firebaseToken");
            }

            if(userToken == null) {
                Intrinsics.checkNotNullParameter(null, "userToken");
            }

            if(imei == null) {
                Intrinsics.checkNotNullParameter(null, "imei");
            }

            this.cellphone = celular;
            this.password = senha;
            this.firebaseToken = firebaseToken;
            this.userToken = userToken;
            this.imei = imei;
        }

        /**
         * Two instances are equal when all five fields match by value; Intrinsics.areEqual
         * compares with equals and treats two nulls as equal.
         */
        @Override
        public boolean equals(Object obj) {
            // The same reference returns true without comparing fields.
            if(this != obj) {
                // instanceof is false for null, so equals(null) returns false.
                if(obj instanceof ServerLoginRequest) {
                    ServerLoginRequest other = (ServerLoginRequest)obj;
                    if(Intrinsics.areEqual(this.cellphone, other.cellphone) &&
                            Intrinsics.areEqual(this.password, other.password) &&
                            Intrinsics.areEqual(this.firebaseToken, other.firebaseToken) &&
                            Intrinsics.areEqual(this.userToken, other.userToken) &&
                            Intrinsics.areEqual(this.imei, other.imei)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        /**
         * Folds the field hashes in declaration order as ((((c*31+p)*31+f)*31+u)*31+i), with 0 for
         * a null field, over the same fields equals compares. For field hashes 1, 2, 3, 4 and 5
         * the steps give 31, 1023, 31806, 986110 and finally 986115; larger values wrap around in
         * int arithmetic.
         */
        @Override
        public int hashCode() {
            String first = this.cellphone;
            int hash = (first != null?first.hashCode():0) * 31;
            String field = this.password;
            int partial = (hash + (field != null?field.hashCode():0)) * 31;
            field = this.firebaseToken;
            hash = (partial + (field != null?field.hashCode():0)) * 31;
            field = this.userToken;
            partial = (hash + (field != null?field.hashCode():0)) * 31;
            field = this.imei;
            return partial + (field != null?field.hashCode():0);
        }

        @Override
        public String toString() {
            // The labels use the constructor parameter names celular and senha, not the field
            // names cellphone and password.
            return "ServerLoginRequest(celular=" + this.cellphone + ", senha=" + this.password + ", "
                    + "firebaseToken=" + this.firebaseToken + ", userToken=" + this.userToken + ", "
                    + "imei=" + this.imei + ")";
        }
    }

    /**
     * Wrapper class for request data.
     */
    public static final class ValidateEmailRequest {
        /**
         * Keeps the caller's map reference as given, so later changes the caller makes to that map
         * show up in the request sent and in equals and hashCode.
         */
        public final Map<String, String> map;

        // Property references for the map-backed fields
        static {
            // Runs once when the class loads and builds references named globalid, userToken and
            // imei with String getters; none of this block reads or writes map.
            KProperty[] properties = new KProperty[3];
            PropertyReference1Impl globalidRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ValidateEmailRequest.class), "globalid", "getGlobalid()Ljava/lang/String;");
            Reflection.property1(globalidRef);
            properties[0] = globalidRef;
            PropertyReference1Impl userTokenRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ValidateEmailRequest.class), "userToken", "getUserToken()Ljava/lang/String;");
            Reflection.property1(userTokenRef);
            properties[1] = userTokenRef;
            PropertyReference1Impl imeiRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ValidateEmailRequest.class), "imei", "getImei()Ljava/lang/String;");
            Reflection.property1(imeiRef);
            properties[2] = imeiRef;
        }

        /**
         * A null map throws a NullPointerException naming map, so map is non-null after
         * construction.
         */
        public ValidateEmailRequest(Map<String, String> map) {
            if (map == null) {
                Intrinsics.checkNotNullParameter(null, "map");
            }
            this.map = map;
        }

        /**
         * Equality is map equality: two requests whose maps hold the same entries are equal
         * whatever the map class or insertion order.
         */
        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof ValidateEmailRequest) {
                    ValidateEmailRequest other = (ValidateEmailRequest) obj;
                    if (Intrinsics.areEqual(this.map, other.map)) {
                        return true;
                    }
                }

                return false;
            }

            return true;
        }

        /**
         * Delegates to Map.hashCode, the sum of the entry hashes, so requests that are equal under
         * equals hash the same.
         */
        @Override
        public int hashCode() {
            Map<String, String> map = this.map;
            return map != null ? map.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "ValidateEmailRequest(map=" + this.map + ")";
        }
    }

    /**
         * Wrapper class for request data.
         */
        public static final class AddUserRequest {
            /**
             * The caller's map as given; ApiCalls.addUser merges it and then overrides any
             * appVersion, serviceId or aparelho entry with the fixed values.
             */
            public final Map<String, String> map;

            // Property references for the map-backed fields
            static {
                // Builds references for eight names at class load: name, email, cellphone, cpf,
                // password, dob, imei and elderlyCode. ApiCalls.addUser sends whatever keys the
                // map actually holds.
                KProperty[] properties = new KProperty[8];
                PropertyReference1Impl nameRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AddUserRequest.class), "name", "getName()Ljava/lang/String;");
                Reflection.property1(nameRef);
                properties[0] = nameRef;
                PropertyReference1Impl emailRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AddUserRequest.class), "email", "getEmail()Ljava/lang/String;");
                Reflection.property1(emailRef);
                properties[1] = emailRef;
                PropertyReference1Impl cellphoneRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AddUserRequest.class), "cellphone", "getCellphone()Ljava/lang/String;");
                Reflection.property1(cellphoneRef);
                properties[2] = cellphoneRef;
                PropertyReference1Impl cpfRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AddUserRequest.class), "cpf", "getCpf()Ljava/lang/String;");
                Reflection.property1(cpfRef);
                properties[3] = cpfRef;
                PropertyReference1Impl passwordRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AddUserRequest.class), "password", "getPassword()Ljava/lang/String;");
                Reflection.property1(passwordRef);
                properties[4] = passwordRef;
                PropertyReference1Impl dobRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AddUserRequest.class), "dob", "getDob()Ljava/lang/String;");
                Reflection.property1(dobRef);
                properties[5] = dobRef;
                PropertyReference1Impl imeiRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AddUserRequest.class), "imei", "getImei()Ljava/lang/String;");
                Reflection.property1(imeiRef);
                properties[6] = imeiRef;
                PropertyReference1Impl elderlyCodeRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AddUserRequest.class), "elderlyCode", "getElderlyCode()Ljava/lang/String;");
                Reflection.property1(elderlyCodeRef);
                properties[7] = elderlyCodeRef;
            }

            /**
             * Throws a NullPointerException on a null map, as the other map wrappers do.
             */
            public AddUserRequest(Map<String, String> map) {
                if (map == null) {
                    Intrinsics.checkNotNullParameter(null, "map");
                }
                this.map = map;
            }

            /**
             * Equal when the wrapped maps hold the same entries, as in ValidateEmailRequest.
             */
            @Override
            public boolean equals(Object obj) {
                if (this != obj) {
                    if (obj instanceof AddUserRequest) {
                        AddUserRequest other = (AddUserRequest) obj;
                        if (Intrinsics.areEqual(this.map, other.map)) {
                            return true;
                        }
                    }

                    return false;
                }

                return true;
            }

            @Override
            public int hashCode() {
                Map<String, String> map = this.map;
                return map != null ? map.hashCode() : 0;
            }

            @Override
            public String toString() {
                return "AddUserRequest(map=" + this.map + ")";
            }
        }

    /**
     * Wrapper class for request data.
     */
    public static final class ValidateSmsRequest {
        /**
         * Merged into the VALIDATE_SMS parameters after the common ones, so its keys win when they
         * collide.
         */
        public final Map<String, String> map;

        // Property references for the map-backed fields
        static {
            // Registers references named globalid, userToken and imei at class load, the same
            // three names as ValidateEmailRequest.
            KProperty[] properties = new KProperty[3];
            PropertyReference1Impl globalidRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ValidateSmsRequest.class), "globalid", "getGlobalid()Ljava/lang/String;");
            Reflection.property1(globalidRef);
            properties[0] = globalidRef;
            PropertyReference1Impl userTokenRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ValidateSmsRequest.class), "userToken", "getUserToken()Ljava/lang/String;");
            Reflection.property1(userTokenRef);
            properties[1] = userTokenRef;
            PropertyReference1Impl imeiRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ValidateSmsRequest.class), "imei", "getImei()Ljava/lang/String;");
            Reflection.property1(imeiRef);
            properties[2] = imeiRef;
        }

        public ValidateSmsRequest(Map<String, String> map) {
            if (map == null) {
                Intrinsics.checkNotNullParameter(null, "map");
            }
            this.map = map;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof ValidateSmsRequest) {
                    ValidateSmsRequest other = (ValidateSmsRequest) obj;
                    if (Intrinsics.areEqual(this.map, other.map)) {
                        return true;
                    }
                }

                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            Map<String, String> map = this.map;
            return map != null ? map.hashCode() : 0;
        }

        @Override
        public String toString() {
            // The printed label is spelled ValidateSMSRequest, with SMS in capitals, so a text
            // search for the class name in logs needs that spelling.
            return "ValidateSMSRequest(map=" + this.map + ")";
        }
    }

    /**
     * Wrapper class for request data.
     */
    public static final class ForgotPasswordRequest {
        /**
         * Merged into the FORGOT_PASSWORD parameters; an empty map is accepted and sends only the
         * common parameters plus the checksum.
         */
        public final Map<String, String> map;

        // Property references for the map-backed fields
        static {
            // Registers a single reference, named email, at class load.
            KProperty[] properties = new KProperty[1];
            PropertyReference1Impl emailRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ForgotPasswordRequest.class), "email", "getEmail()Ljava/lang/String;");
            Reflection.property1(emailRef);
            properties[0] = emailRef;
        }

        public ForgotPasswordRequest(Map<String, String> map) {
            if (map == null) {
                Intrinsics.checkNotNullParameter(null, "map");
            }
            this.map = map;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof ForgotPasswordRequest) {
                    ForgotPasswordRequest other = (ForgotPasswordRequest) obj;
                    if (Intrinsics.areEqual(this.map, other.map)) {
                        return true;
                    }
                }

                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            Map<String, String> map = this.map;
            return map != null ? map.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "ForgotPasswordRequest(map=" + this.map + ")";
        }
    }

    /**
     * Wrapper class for request data.
     */
    public static final class UpdateUserRequest {
        /**
         * Merged into the UPDATE_USER parameters; ApiCalls.updateUser adds no fixed fields, so
         * every key beyond the common ones comes from here.
         */
        public final Map<String, String> map;

        // Property references for the map-backed fields
        static {
            // Builds six references at class load: userToken, globalid, name, cpf, dob and imei.
            KProperty[] properties = new KProperty[6];
            PropertyReference1Impl userTokenRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UpdateUserRequest.class), "userToken", "getUserToken()Ljava/lang/String;");
            Reflection.property1(userTokenRef);
            properties[0] = userTokenRef;
            PropertyReference1Impl globalidRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UpdateUserRequest.class), "globalid", "getGlobalid()Ljava/lang/String;");
            Reflection.property1(globalidRef);
            properties[1] = globalidRef;
            PropertyReference1Impl nameRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UpdateUserRequest.class), "name", "getName()Ljava/lang/String;");
            Reflection.property1(nameRef);
            properties[2] = nameRef;
            PropertyReference1Impl cpfRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UpdateUserRequest.class), "cpf", "getCpf()Ljava/lang/String;");
            Reflection.property1(cpfRef);
            properties[3] = cpfRef;
            PropertyReference1Impl dobRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UpdateUserRequest.class), "dob", "getDob()Ljava/lang/String;");
            Reflection.property1(dobRef);
            properties[4] = dobRef;
            PropertyReference1Impl imeiRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UpdateUserRequest.class), "imei", "getImei()Ljava/lang/String;");
            Reflection.property1(imeiRef);
            properties[5] = imeiRef;
        }

        public UpdateUserRequest(Map<String, String> map) {
            if (map == null) {
                Intrinsics.checkNotNullParameter(null, "map");
            }
            this.map = map;
        }

        /**
         * Two requests built from separate map objects with the same entries compare equal.
         */
        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof UpdateUserRequest) {
                    UpdateUserRequest other = (UpdateUserRequest) obj;
                    if (Intrinsics.areEqual(this.map, other.map)) {
                        return true;
                    }
                }

                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            Map<String, String> map = this.map;
            return map != null ? map.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "UpdateUserRequest(map=" + this.map + ")";
        }
    }

    /**
     * Wrapper class for request data.
     */
    public static final class UpdateProfilePictureRequest {
        /**
         * Holds String values only, so a picture must already be text when it is put here; the
         * value is hashed and posted with the rest of the map.
         */
        public final Map<String, String> map;

        // Property references for the map-backed fields
        static {
            // Builds four references at class load: globalid, userToken, profilePicture and imei.
            KProperty[] properties = new KProperty[4];
            PropertyReference1Impl globalidRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UpdateProfilePictureRequest.class), "globalid", "getGlobalid()Ljava/lang/String;");
            Reflection.property1(globalidRef);
            properties[0] = globalidRef;
            PropertyReference1Impl userTokenRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UpdateProfilePictureRequest.class), "userToken", "getUserToken()Ljava/lang/String;");
            Reflection.property1(userTokenRef);
            properties[1] = userTokenRef;
            PropertyReference1Impl profilePictureRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UpdateProfilePictureRequest.class), "profilePicture", "getProfilePicture()Ljava/lang/String;");
            Reflection.property1(profilePictureRef);
            properties[2] = profilePictureRef;
            PropertyReference1Impl imeiRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UpdateProfilePictureRequest.class), "imei", "getImei()Ljava/lang/String;");
            Reflection.property1(imeiRef);
            properties[3] = imeiRef;
        }

        public UpdateProfilePictureRequest(Map<String, String> map) {
            if (map == null) {
                Intrinsics.checkNotNullParameter(null, "map");
            }
            this.map = map;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof UpdateProfilePictureRequest) {
                    UpdateProfilePictureRequest other = (UpdateProfilePictureRequest) obj;
                    if (Intrinsics.areEqual(this.map, other.map)) {
                        return true;
                    }
                }

                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            Map<String, String> map = this.map;
            return map != null ? map.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "UpdateProfilePictureRequest(map=" + this.map + ")";
        }
    }
}
