/*
 * Converts org.json trees into ad configuration objects. parseRemoteConfig is the entry point. It
 * reads the "ads" array through parseAd, an optional "ss" slot map, the "mcfg" media config and
 * the "cc" operation list. parseAd walks each creative section and hands repeated shapes to the
 * smaller static parsers: exposure, click, countdown, layout, transitions, action targets and
 * image content. Those parsers call one another, for example parseLayout into parseCondition and
 * parseImageContent. Most methods check the runtime type with requireObject or requireArray before
 * casting, read required keys with get-style accessors that throw JSONException when absent, guard
 * optional keys with has, and look up integer codes by scanning an enum's values for a matching
 * code field. The class keeps no fields, so every call builds new result objects and shares
 * nothing between calls.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holder objects built here are filled positionally (first, second, third and so on), and the same
 * holder class is filled differently by different parsers, so the meaning of a slot depends on
 * which method created the holder.
 */
public final class AdConfigParser {
    static {
        AdConfigParser.class.toString();
    }

    /**
     * Builds a map from each element's string "i" to the list of AdSlot entries found under its
     * "s" array. Each serve object needs the ints "a", "av", "c" and "s"; a missing or non-numeric
     * one throws JSONException. If two elements share the same "i", HashMap.put keeps only the
     * later list. An empty outer array yields an empty map, and an empty "s" array maps its id to
     * an empty list.
     */
    public static HashMap parseSlotServes(Object object)
            throws JSONException {
        // The cast on the next line depends on this check: null or any non-array input is rejected
        // as JSONException instead of ClassCastException.
        requireArray(object);

        final JSONArray jsonArray = (JSONArray) object;
        final HashMap<String, List> map = new HashMap<String, List>();

        for (int i = 0; i < jsonArray.length(); i++) {
            // getJSONObject already throws JSONException when the element is not an object, so no
            // separate requireObject call is made for outer elements.
            final JSONObject entry = jsonArray.getJSONObject(i);

            final String slotId = entry.getString("i");

            // get throws when "s" is missing; requireArray then rejects any value that is present
            // but not an array.
            final Object obj = entry.get("s");
            requireArray(obj);

            final JSONArray campaignServeInfos = (JSONArray) obj;

            final ArrayList<AdSlot> list = new ArrayList<AdSlot>();
            for (int j = 0; j < campaignServeInfos.length(); j++) {
                final Object objServe = campaignServeInfos.get(j);
                requireObject(objServe);

                final JSONObject serveJso = (JSONObject) objServe;

                final AdSlot adSlot = new AdSlot();
                // CampaignKey takes "a", "av" and "c" in that order, so {"a":5,"av":2,"c":9,"s":3}
                // yields CampaignKey(5, 2, 9) with servedCount 3.
                adSlot.campaignKey = new CampaignKey(serveJso.getInt("a"),
                        serveJso.getInt("av"), serveJso.getInt("c"));
                adSlot.servedCount = serveJso.getInt("s");
                list.add(adSlot);
            }

            // The list is stored only after all of its serves parse, so a failure partway through
            // an entry leaves no half-built list in the map, although the whole call throws
            // anyway.
            map.put(slotId, list);
        }

        return map;
    }

    /**
     * Reads a media configuration object. It takes the required "ds" array of deliverable slots,
     * the required boolean "sn", an optional integer list "wm" and an optional "tpf" block. Any
     * failure throws, so a caller never receives a partly filled MediaConfig.
     */
    public static MediaConfig parseMediaConfig(Object object)
            throws JSONException {
        requireObject(object);

        final JSONObject jsonObject = (JSONObject) object;
        final MediaConfig mediaConfig = new MediaConfig();
        // The whole input is kept as JSON text before any member is read, so json always reflects
        // the raw object rather than the parsed fields.
        mediaConfig.json = jsonObject.toString();

        Object object2 = jsonObject.get("ds");
        requireArray(object2);

        final JSONArray jsonArray = (JSONArray) object2;
        // Slots are appended in array order; an empty "ds" array gives an empty list, but a
        // missing "ds" throws from get.
        final ArrayList<DeliverableSlot> controlledList = new ArrayList<DeliverableSlot>();

        for (int i = 0; i < jsonArray.length(); i++) {
            object2 = jsonArray.get(i);
            requireObject(object2);

            final JSONObject entry = (JSONObject) object2;
            final DeliverableSlot deliverableSlot = new DeliverableSlot();

            // ndValue starts at 0.0 and is replaced only when the optional number "nd" is present
            // further down.
            deliverableSlot.ndValue = 0.0;
            deliverableSlot.id = entry.getString("i");
            // The required "f" array holds integer format codes. Each code is translated below,
            // and the formats list keeps their array order.
            final JSONArray jsonArr = entry.getJSONArray("f");

            deliverableSlot.formats = new ArrayList<>();

            for (int j = 0; j < jsonArr.length(); j++) {
                ArrayList<AdFormat> adTypes = deliverableSlot.formats;

                // Codes 1 to 7 map to fixed AdFormat constants. Any other value aborts the whole
                // media config with a JSONException whose message is built from the code and the
                // "unsupported AdType: " prefix. Example: [2, 3] gives INTERSTITIAL_PORTRAIT then
                // IN_FEED, and [3, 3] adds IN_FEED twice, because duplicates are not filtered.
                switch (jsonArr.getInt(j)) {
                    case 1:
                        adTypes.add(AdFormat.INTERSTITIAL_LANDSCAPE);
                        break;
                    case 2:
                        adTypes.add(AdFormat.INTERSTITIAL_PORTRAIT);
                        break;
                    case 3:
                        adTypes.add(AdFormat.IN_FEED);
                        break;
                    case 4:
                        adTypes.add(AdFormat.BOUNCE);
                        break;
                    case 5:
                        adTypes.add(AdFormat.W320_H180);
                        break;
                    case 6:
                        adTypes.add(AdFormat.W300_H250);
                        break;
                    case 7:
                        adTypes.add(AdFormat.CUSTOM_LAYOUT);
                        break;
                    default:
                        final String errMsg = AdUtils.concatIntString(jsonArr.getInt(j),
                                "unsupported AdType: ");
                        throw new JSONException(
                                errMsg);
                }
            }

            // Read after the formats loop, so a bad format code fails before "nd" is ever looked
            // at.
            if (entry.has("nd")) {
                deliverableSlot.ndValue = entry.getDouble("nd");
            }
            controlledList.add(deliverableSlot);
        }

        mediaConfig.deliverableSlots = controlledList;
        // "sn" is required; getBoolean throws JSONException when it is missing or cannot be read
        // as a boolean.
        mediaConfig.snFlag = jsonObject.getBoolean("sn");

        // optJSONArray returns null both when "wm" is absent and when it is not an array. In
        // either case wmValues is not assigned here, so a wrongly typed "wm" is ignored rather
        // than rejected.
        final JSONArray jsonArr2 = jsonObject.optJSONArray("wm");
        if (jsonArr2 != null) {
            mediaConfig.wmValues = new ArrayList<>();

            for (int i = 0; i < jsonArr2.length(); i++) {
                mediaConfig.wmValues.add(Integer.valueOf(jsonArr2.getInt(i)));
            }
        }

        // "tpf" is optional, but when present it must be an object. The StateHolder is stored even
        // when "tpf" has no "moat" entry, and its value is then left unassigned.
        if (jsonObject.has("tpf")) {
            Object obj = jsonObject.get("tpf");
            requireObject(obj);

            final JSONObject jso = (JSONObject) obj;
            final StateHolder stateHolder = new StateHolder(13);

            if (jso.has("moat")) {
                obj = jso.get("moat");
                requireObject(obj);

                final JSONObject moat = (JSONObject) obj;
                final MultiCallbackHolder thirdPartyMediaInfo = new MultiCallbackHolder(
                        6);
                // Any nonzero int under "en" becomes true and 0 becomes false, so {"en":2} also
                // enables the flag.
                thirdPartyMediaInfo.value = moat.getInt("en") != 0;
                stateHolder.value = thirdPartyMediaInfo;
            }

            mediaConfig.thirdPartyConfig = stateHolder;
        }

        return mediaConfig;
    }

    /**
     * Reads an array of operation objects into OperationEntry values in array order. An unknown
     * operation type does not throw: it is logged and null is returned, discarding every entry
     * parsed so far, so callers must handle a null result. Non-object elements and missing "t",
     * "a", "av" or "c" keys still throw JSONException.
     */
    public static ArrayList parseCampaignOperations(Object object)
            throws JSONException {
        requireArray(object);

        final JSONArray operationsArray = (JSONArray) object;
        final ArrayList<OperationEntry> result = new ArrayList<OperationEntry>();

        for (int i = 0; i < operationsArray.length(); i++) {
            object = operationsArray.get(i);
            requireObject(object);

            final JSONObject entry = (JSONObject) object;
            final OperationEntry operationEntry = new OperationEntry();

            int opType;
            // The wire type is shifted up by one into operationType: 0 becomes 1, 1 becomes 2 and
            // 2 becomes 3. For example {"t":1} stores 2, while {"t":7} logs a message built from 7
            // and "unsupported OperationType: " and ends the method with null.
            final int type = entry.getInt("t");
            if (type == 0) {
                opType = 1;
            } else if (type == 1) {
                opType = 2;
            } else if (type == 2) {
                opType = 3;
            } else {
                AdLogger.logError(
                        AdUtils.concatIntString(type, "unsupported OperationType: "));
                return null;
            }

            operationEntry.operationType = opType;
            operationEntry.campaignKey = new CampaignKey(entry.getInt("a"),
                    entry.getInt("av"), entry.getInt("c"));
            // nextPlayTime is assigned only when "npt" exists; otherwise it keeps whatever the
            // OperationEntry constructor left there.
            if (entry.has("npt")) {
                operationEntry.nextPlayTime = entry.getLong("npt");
            }

            result.add(operationEntry);
        }

        return result;
    }

    /**
     * Parses a complete remote config. "ads", "mcfg" and "cc" are required and "ss" is optional.
     * Sections are read in the order ads, ss, mcfg, cc, so an error in an ad is reported before
     * later sections are examined. The method declares no exceptions, yet JSONException and
     * UnknownCodeException escape it through sneakyThrow.
     */
    public static RemoteConfig parseRemoteConfig(final JSONObject parent) {
        try {
            final RemoteConfig remoteConfig = new RemoteConfig();

            try {
                final Object object = parent.get("ads");
                requireArray(object);

                final ArrayList<Ad> list = new ArrayList<Ad>();
                final JSONArray adsArray = (JSONArray) object;
                for (int i = 0; i < adsArray.length(); i++) {
                    // Every element goes through parseAd, and one malformed ad fails the whole
                    // config because nothing is skipped.
                    list.add(parseAd(adsArray.get(i)));
                }

                remoteConfig.ads = list;

                if (parent.has("ss")) {
                    remoteConfig.slotServes = parseSlotServes(
                            parent.get("ss"));
                }

                // parent.get throws JSONException if "mcfg" is absent, which makes the media
                // config mandatory even though it is read after the optional slot map.
                remoteConfig.mediaConfig = parseMediaConfig(
                        parent.get("mcfg"));

                // This field can end up null, because parseCampaignOperations returns null for an
                // unknown operation type instead of throwing.
                remoteConfig.campaignOperations = parseCampaignOperations(
                        parent.get("cc"));

                return remoteConfig;
            } catch (final NullPointerException e) {
                final String errMsg = e.getMessage();
                throw new JSONException(errMsg);
            }
        } catch (final Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Converts NameValuePair items into UrlEntry objects in the same order. Each key and value is
     * cast to String, so a pair holding any other type throws ClassCastException. An empty list
     * gives an empty result.
     */
    public static ArrayList toUrlEntries(List list) {
        final ArrayList<UrlEntry> trackingBeacons = new ArrayList<UrlEntry>();
        for (int i = 0; i < list.size(); i++) {
            final NameValuePair pair = (NameValuePair) list.get(i);
            trackingBeacons.add(new UrlEntry(((String) pair.key), ((String) pair.value)));
        }
        return trackingBeacons;
    }

    /**
     * Runs before every cast to JSONObject in this class. null and every other type raise
     * JSONException with a fixed message, so the cast that follows cannot throw
     * ClassCastException.
     */
    public static void requireObject(Object obj) throws JSONException {
        if (!(obj instanceof JSONObject)) {
            final String errMsg = "JSONObject expected";
            throw new JSONException(errMsg);
        }
    }

    /**
     * Array counterpart of requireObject. null also fails, since instanceof is false for null.
     */
    public static void requireArray(Object obj) throws JSONException {
        if (!(obj instanceof JSONArray)) {
            final String errMsg = "JSONArray expected";
            throw new JSONException(errMsg);
        }
    }

    /**
     * Builds one Ad from an ad object. Required keys are "ots", "ts", "cm", "cmv", "cr", "fqt",
     * "cmt", a size ("w" with "h", or "as"), "m", "mms", "scfg" and "cfgs". Every other key is
     * optional but must have the expected type when present. Once parent holds the cast, the
     * parameter variable object is reused as scratch storage for each sub-value.
     */
    public static Ad parseAd(Object object)
            throws JSONException, UnknownCodeException {
        requireObject(object);

        final JSONObject parent = (JSONObject) object;
        final Ad ad = new Ad();

        // Defaults are set before any key is read, so optional keys only override them. These are
        // a sample rate of 0.9, browser redirect, empty script, creative and tracking lists, and
        // not consumed. "sr", "rt" and "tr" may replace them, while "scfg" and "cfgs" always
        // replace the two empty config lists because both keys are required.
        ad.sampleRate = 0.9;
        ad.redirectMode = RedirectMode.REDIRECT_IN_BROWSER;
        ad.scriptConfigs = new ArrayList<>();
        ad.creativeConfigs = new ArrayList<>();
        ad.trackingEvents = new ArrayList<>();
        ad.consumed = false;
        // Keeps the raw JSON text of the whole ad, taken before the fields are parsed.
        ad.json = parent.toString();

        ad.ots = parent.getString("ots");
        ad.timestamp = parent.getLong("ts");
        // CampaignKey takes "cm", "cmv" and "cr" in that order.
        ad.campaignKey = new CampaignKey(parent.getInt("cm"), parent.getInt("cmv"),
                parent.getInt("cr"));

        // The frequency capping code is shifted up by one: 0 becomes 1, 1 becomes 2 and 2 becomes
        // 3. Any other code, for example 5, throws a JSONException whose message is built from 5
        // and "Unsupported type: ".
        final int frequencyCappingType = parent.getInt("fqt");
        int cappingType;
        if (frequencyCappingType == 0) {
            cappingType = 1;
        } else if (frequencyCappingType == 1) {
            cappingType = 2;
        } else if (frequencyCappingType == 2) {
            cappingType = 3;
        } else {
            throw new JSONException(AdUtils.concatIntString(frequencyCappingType,
                    "Unsupported type: "));
        }

        ad.frequencyCappingType = cappingType;
        ad.cmt = parent.getLong("cmt");

        if (parent.has("sr")) {
            ad.sampleRate = parent.getDouble("sr");
        }

        // Explicit "w" and "h" win only when both exist. With just one of them present the code
        // falls back to "as", and a missing "as" then throws. Preset codes 1 to 8 go straight to
        // AdSize.fromPreset, so {"as":3} gives fromPreset(3) while {"as":9} throws JSONException.
        if (parent.has("w") && parent.has("h")) {
            object = new AdSize(parent.getInt("w"), parent.getInt("h"));
        } else {
            int oneSize = parent.getInt("as");

            switch (oneSize) {
                case 1:
                    object = AdSize.fromPreset(1);
                    break;
                case 2:
                    object = AdSize.fromPreset(2);
                    break;
                case 3:
                    object = AdSize.fromPreset(3);
                    break;
                case 4:
                    object = AdSize.fromPreset(4);
                    break;
                case 5:
                    object = AdSize.fromPreset(5);
                    break;
                case 6:
                    object = AdSize.fromPreset(6);
                    break;
                case 7:
                    object = AdSize.fromPreset(7);
                    break;
                case 8:
                    object = AdSize.fromPreset(8);
                    break;
                default:
                    final String errMsg = AdUtils.concatIntString(oneSize,
                            "Unsupported size: ");
                    throw new JSONException(
                            errMsg);
            }
        }

        // object holds either the explicit AdSize or a preset at this point; every other path has
        // already thrown, so the cast sees one of those two results.
        ad.size = ((AdSize) object);
        if (parent.has("p")) {
            ad.adParameter = parent.getString("p");
        }

        // The string "m" becomes the main AssetRequest; the optional "pi" and "i" strings are
        // wrapped the same way below.
        ad.mainAsset = new AssetRequest(parent.getString("m"));
        ad.mms = parent.getInt("mms");

        if (parent.has("pi")) {
            ad.piAsset = new AssetRequest(parent.getString("pi"));
        }

        if (parent.has("i")) {
            ad.iAsset = new AssetRequest(parent.getString("i"));
        }

        // Linear search over RedirectMode.values() for a matching code field. The first match wins
        // and the loop exits, while running past the last constant throws UnknownCodeException
        // naming RedirectMode. Every enum code lookup below follows this same loop shape.
        if (parent.has("rt")) {
            final int redirectCode = parent.getInt("rt");
            final RedirectMode[] values = RedirectMode.values();
            final int length = values.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    throw new UnknownCodeException(redirectCode, RedirectMode.class);
                }
                final RedirectMode mode = values[i];
                if (mode.code == redirectCode) {
                    ad.redirectMode = mode;
                    break;
                }
                i++;
            }
        }

        if (parent.has("au")) {
            ad.au = parent.getString("au");
        }

        // Slot ids from "blcksi" are copied in array order, and "whitesi" below is handled the
        // same way. Without the key the corresponding field is not assigned here, which differs
        // from an empty list only if the Ad constructor leaves it null.
        if (parent.has("blcksi")) {
            object = parent.get("blcksi");
            requireArray(object);

            final ArrayList<String> list3 = new ArrayList<String>();
            final JSONArray jsonArr3 = (JSONArray) object;

            for (int i = 0; i < jsonArr3.length(); i++) {
                final String blackListedId = jsonArr3.getString(i);
                list3.add(blackListedId);
            }
            ad.blockedSlotIds = list3;
        }

        if (parent.has("whitesi")) {
            object = parent.get("whitesi");
            requireArray(object);

            final ArrayList<String> whiteListedIds = new ArrayList<String>();
            final JSONArray whiteArr = (JSONArray) object;

            for (int i = 0; i < whiteArr.length(); i++) {
                final String whitedId = whiteArr.getString(i);
                whiteListedIds.add(whitedId);
            }
            ad.whitelistedSlotIds = whiteListedIds;
        }

        if (parent.has("an")) {
            ad.an = parent.getString("an");
        }

        if (parent.has("bt")) {
            ad.bt = parent.getString("bt");
        }

        // The "r" value is stored raw as whatever JSON type it holds, with no type check.
        if (parent.has("r")) {
            ad.extra = parent.get("r");
        }

        // Fills a VastInfo from "v". first holds tracking events and stays empty unless "bs" is
        // present, second takes the optional "ct" string, and third takes an optional progress
        // VastInfo built from "p".
        if (parent.has("v")) {
            object = parent.get("v");
            requireObject(object);

            final JSONObject jso4 = (JSONObject) object;
            final VastInfo vastInfo = new VastInfo(2);
            vastInfo.first = new ArrayList<>();

            if (jso4.has("ct")) {
                vastInfo.second = jso4.getString("ct");
            }

            if (jso4.has("bs")) {
                vastInfo.first = parseTrackingEvents(jso4.get("bs"));
            }

            if (jso4.has("p")) {
                object = jso4.get("p");
                requireObject(object);

                final JSONObject progressJso = (JSONObject) object;
                final VastInfo progressInfo = new VastInfo(1);
                // The progress object needs an EventType code "ev" and a string "d", and "t" is
                // optional. "d" is read only after the code matches, so an unknown code fails
                // before "d" is checked.
                final int eventCode = progressJso.getInt("ev");
                final EventType[] values4 = EventType.values();
                final int length4 = values4.length;
                int i = 0;
                while (true) {
                    if (i >= length4) {
                        throw new UnknownCodeException(eventCode, EventType.class);
                    }
                    final EventType byCode = values4[i];

                    if (byCode.code == eventCode) {
                        progressInfo.second = byCode;
                        progressInfo.third = progressJso.getString("d");

                        if (progressJso.has("t")) {
                            progressInfo.first = progressJso.getInt("t");
                        }

                        vastInfo.third = progressInfo;
                        break;
                    }
                    i++;
                }
            }

            ad.vastInfo = vastInfo;
        }

        // Replaces the default empty tracking list with the events from "tr".
        if (parent.has("tr")) {
            ad.trackingEvents = parseTrackingEvents(parent.get("tr"));
        }

        // "scfg" is required. getJSONObject rejects non-object elements, and each element needs
        // string "s" and int "c". An empty array is valid.
        object = parent.get("scfg");
        requireArray(object);

        final ArrayList<ScriptConfig> scriptConfigList = new ArrayList<ScriptConfig>();
        final JSONArray scfgArr = (JSONArray) object;

        for (int i = 0; i < scfgArr.length(); i++) {
            final ScriptConfig scriptConfig = new ScriptConfig();
            final JSONObject m = scfgArr.getJSONObject(i);
            scriptConfig.script = m.getString("s");
            scriptConfig.count = m.getInt("c");
            scriptConfigList.add(scriptConfig);
        }

        ad.scriptConfigs = scriptConfigList;
        // "cfgs" is required and may be empty. Each element needs an int "id" and may contain any
        // of the sections mid, post, il, ip, in, bo, w32h18, w30h25, lo and fs. Each section is
        // parsed independently, so their order in the JSON does not matter.
        object = parent.get("cfgs");
        requireArray(object);

        final ArrayList<CreativeConfig> creativeConfigList = new ArrayList<CreativeConfig>();
        final JSONArray cfgsArr = (JSONArray) object;

        for (int index = 0; index < cfgsArr.length(); index++) {
            object = cfgsArr.get(index);
            requireObject(object);

            final JSONObject one = (JSONObject) object;
            final CreativeConfig creativeConfig = new CreativeConfig();
            creativeConfig.id = one.getInt("id");

            if (one.has("mid")) {
                object = one.get("mid");
                requireObject(object);

                final JSONObject midJso = (JSONObject) object;
                // Both button positions start as ButtonPosition.NONE. "i" replaces first and "c"
                // replaces second, each through the code search, so {} yields NONE for both.
                final ButtonConfig buttonConfig = new ButtonConfig(1);
                buttonConfig.first = ButtonPosition.NONE;
                buttonConfig.second = ButtonPosition.NONE;

                if (midJso.has("i")) {
                    final int positionCode = midJso.getInt("i");
                    final ButtonPosition[] values7 = ButtonPosition.values();
                    final int length7 = values7.length;
                    int i = 0;
                    while (true) {
                        if (i >= length7) {
                            throw new UnknownCodeException(positionCode, ButtonPosition.class);
                        }
                        final ButtonPosition byCode2 = values7[i];

                        if (byCode2.code == positionCode) {
                            buttonConfig.first = byCode2;
                            break;
                        }
                        i++;
                    }
                }

                if (midJso.has("c")) {
                    final int positionCode = midJso.getInt("c");
                    final ButtonPosition[] values8 = ButtonPosition.values();
                    final int length8 = values8.length;
                    int i = 0;
                    while (true) {
                        if (i >= length8) {
                            throw new UnknownCodeException(positionCode, ButtonPosition.class);
                        }
                        final ButtonPosition byCode3 = values8[i];

                        if (byCode3.code == positionCode) {
                            buttonConfig.second = byCode3;
                            break;
                        }
                        i++;
                    }
                }

                creativeConfig.midConfig = buttonConfig;
            }

            if (one.has("post")) {
                object = one.get("post");
                requireObject(object);

                final JSONObject two = (JSONObject) object;
                final CacheDispatchHub postConfig = new CacheDispatchHub(16,
                        false);
                // optInt makes a missing "e" read as 0, so the search below still runs and
                // succeeds only if some PostActionType has code 0. The same applies to "t" with
                // PostTrigger.
                final int actionCode = two.optInt("e", 0);

                final PostActionType[] values9 = PostActionType.values();
                final int length9 = values9.length;
                int i = 0;
                while (true) {
                    if (i >= length9) {
                        throw new UnknownCodeException(actionCode, PostActionType.class);
                    }
                    final PostActionType byCode4 = values9[i];

                    if (byCode4.code == actionCode) {
                        postConfig.first = byCode4;
                        break;
                    }
                    i++;
                }

                final int triggerCode = two.optInt("t", 0);
                final PostTrigger[] values10 = PostTrigger.values();
                final int length10 = values10.length;
                i = 0;
                while (true) {
                    if (i >= length10) {
                        throw new UnknownCodeException(triggerCode, PostTrigger.class);
                    }
                    final PostTrigger byCode5 = values10[i];

                    if (byCode5.code == triggerCode) {
                        postConfig.second = byCode5;
                        break;
                    }
                    i++;
                }

                // Action object "o": "t" and "d" are required and fill first and second. The
                // optional "i" fills third and "b" fills fourth, in the reverse order of their
                // checks.
                if (two.has("o")) {
                    object = two.get("o");
                    requireObject(object);

                    final JSONObject l = (JSONObject) object;
                    final ActionConfig actionInfo = new ActionConfig(20, false);
                    actionInfo.first = l.getString("t");
                    actionInfo.second = l.getString("d");

                    if (l.has("b")) {
                        actionInfo.fourth = l.getString("b");
                    }

                    if (l.has("i")) {
                        actionInfo.third = l.getString("i");
                    }

                    postConfig.third = actionInfo;
                }

                if (two.has("h")) {
                    postConfig.fourth = parseEmbeddedView(two.get("h"));
                }

                // Frame object "f" needs "w", "h" and the rect "c", which goes to fourth. The
                // optional rect "i" goes to third.
                if (two.has("f")) {
                    object = two.get("f");
                    requireObject(object);

                    final JSONObject m2 = (JSONObject) object;
                    final AdTemplate template = new AdTemplate(21, false);
                    template.first = m2.getInt("w");
                    template.second = m2.getInt("h");
                    if (m2.has("i")) {
                        template.third = parseRect(m2.get("i"));
                    }

                    template.fourth = parseRect(m2.get("c"));

                    postConfig.fifth = template;
                }

                creativeConfig.postConfig = postConfig;
            }

            // For "il", first holds exposure, second click and third countdown, and each stays
            // unassigned when its key is absent.
            if (one.has("il")) {
                object = one.get("il");
                requireObject(object);

                final JSONObject jso9 = (JSONObject) object;
                final ConfigHolder2 settings = new ConfigHolder2(23, false);

                if (jso9.has("cb")) {
                    settings.first = parseExposure(jso9.get("cb"));
                }

                if (jso9.has("clk")) {
                    settings.second = parseClick(jso9.get("clk"));
                }

                if (jso9.has("pre")) {
                    settings.third = parseCountdown(jso9.get("pre"));
                }

                creativeConfig.interstitialLandscape = settings;
            }

            if (one.has("ip")) {
                object = one.get("ip");
                requireObject(object);

                final JSONObject jso6 = (JSONObject) object;
                final ActionConfig actionInfo2 = new ActionConfig(19, false);
                if (jso6.has("cb")) {
                    actionInfo2.first = parseExposure(jso6.get("cb"));
                }

                if (jso6.has("clk")) {
                    actionInfo2.second = parseClick(jso6.get("clk"));
                }

                if (jso6.has("pre")) {
                    actionInfo2.third = parseCountdown(jso6.get("pre"));
                }

                if (jso6.has("pop")) {
                    object = jso6.get("pop");
                    requireObject(object);

                    final JSONObject p = (JSONObject) object;
                    // A popup requires all of "i", "bg", "nbt", "cbt", "t", "nc" and "cc". Three
                    // resource entries are then derived from the id: for id 7 the keys are
                    // "pop-bg7", "pop-cbt7" and "pop-nbt-7", paired with the background, confirm
                    // and negative strings. They replace the empty resources list.
                    final NameValuePair[] pairs = new NameValuePair[3];
                    final PopupConfig popupInfo = new PopupConfig();
                    popupInfo.resources = new ArrayList<>();
                    popupInfo.id = p.getInt("i");
                    popupInfo.background = p.getString("bg");
                    popupInfo.negativeButtonText = p.getString("nbt");
                    popupInfo.confirmButtonText = p.getString("cbt");
                    popupInfo.title = p.getString("t");
                    popupInfo.negativeColor = p.getString("nc");
                    popupInfo.confirmColor = p.getString("cc");

                    pairs[0] = new NameValuePair(
                            "pop-bg" + (Integer) popupInfo.id, (String) popupInfo.background);
                    pairs[1] = new NameValuePair(
                            "pop-cbt" + (Integer) popupInfo.id, (String) popupInfo.confirmButtonText);
                    pairs[2] = new NameValuePair(
                            "pop-nbt-" + (Integer) popupInfo.id, (String) popupInfo.negativeButtonText);

                    popupInfo.resources = toUrlEntries(Arrays.asList(pairs));
                    actionInfo2.fourth = popupInfo;
                }

                creativeConfig.interstitialPortrait = actionInfo2;
            }

            if (one.has("in")) {
                object = one.get("in");
                requireObject(object);

                final JSONObject jso12 = (JSONObject) object;
                // For "in", exposure and click go to fifth and sixth, "w"/"h" to third/fourth, the
                // optional "d"/"b" to first/second, "x"/"y" to seventh/eighth, URL entries "r" to
                // ninth and string "s" to tenth. ninth starts empty, but it is replaced in every
                // result that returns, because get throws when "r" is missing.
                final InteractionConfig installButtonInfo = new InteractionConfig(4);

                installButtonInfo.ninth = new ArrayList<>();
                if (jso12.has("cb")) {
                    installButtonInfo.fifth = parseExposure(jso12.get("cb"));
                }

                if (jso12.has("clk")) {
                    installButtonInfo.sixth = parseClick(jso12.get("clk"));
                }

                installButtonInfo.third = jso12.getInt("w");
                installButtonInfo.fourth = jso12.getInt("h");

                if (jso12.has("d")) {
                    installButtonInfo.first = jso12.getString("d");
                }

                if (jso12.has("b")) {
                    installButtonInfo.second = jso12.getString("b");
                }

                installButtonInfo.seventh = jso12.getInt("x");
                installButtonInfo.eighth = jso12.getInt("y");
                installButtonInfo.ninth = parseUrlEntries(jso12.get("r"));
                installButtonInfo.tenth = jso12.getString("s");
                creativeConfig.inFeed = installButtonInfo;
            }

            if (one.has("bo")) {
                object = one.get("bo");
                requireObject(object);

                final JSONObject jso13 = (JSONObject) object;
                // Section "bo" requires "i", "cbt", "nbt", "t", "cc" and "nc"; only "bg", stored
                // in first, is optional.
                final InteractionConfig interactionInfo3 = new InteractionConfig(3);

                interactionInfo3.tenth = new ArrayList<>();

                if (jso13.has("cb")) {
                    interactionInfo3.fourth = parseExposure(jso13.get("cb"));
                }

                if (jso13.has("clk")) {
                    interactionInfo3.fifth = parseClick(jso13.get("clk"));
                }

                interactionInfo3.third = jso13.getInt("i");
                interactionInfo3.sixth = jso13.getString("cbt");
                interactionInfo3.second = jso13.getString("nbt");
                interactionInfo3.seventh = jso13.getString("t");
                interactionInfo3.ninth = jso13.getString("cc");
                interactionInfo3.eighth = jso13.getString("nc");

                if (jso13.has("bg")) {
                    interactionInfo3.first = jso13.getString("bg");
                }

                // Two resource entries are derived from the int "i". With "i": 3 the keys are
                // "bo-cbt-3" and "bo-nbt-3", holding the confirm and negative texts, and they
                // replace the empty tenth list.
                final NameValuePair[] pairs2 = new NameValuePair[2];
                pairs2[0] = new NameValuePair(
                        "bo-cbt-" + (Integer) interactionInfo3.third,
                        (String) interactionInfo3.sixth);
                pairs2[1] = new NameValuePair(
                        "bo-nbt-" + (Integer) interactionInfo3.third,
                        (String) interactionInfo3.second);
                interactionInfo3.tenth = toUrlEntries(Arrays.asList(pairs2));
                creativeConfig.bounce = interactionInfo3;
            }

            if (one.has("w32h18")) {
                object = one.get("w32h18");
                requireObject(object);

                final JSONObject r = (JSONObject) object;
                // w32h18 and, below, w30h25 carry only optional exposure and click settings,
                // stored in first and second of their holders.
                final ButtonConfig stateButton = new ButtonConfig(0);
                if (r.has("cb")) {
                    stateButton.first = parseExposure(r.get("cb"));
                }

                if (r.has("clk")) {
                    stateButton.second = parseClick(r.get("clk"));
                }

                creativeConfig.w320h180 = stateButton;
            }

            if (one.has("w30h25")) {
                object = one.get("w30h25");
                requireObject(object);

                final JSONObject s = (JSONObject) object;
                final ParcelableTaskHolder stateButtonWithCta = new ParcelableTaskHolder(20);
                if (s.has("cb")) {
                    stateButtonWithCta.first = parseExposure(s.get("cb"));
                }

                if (s.has("clk")) {
                    stateButtonWithCta.second = parseClick(s.get("clk"));
                }

                creativeConfig.w300h250 = stateButtonWithCta;
            }

            if (one.has("lo")) {
                // A custom layout goes through parseLayout, which requires its own "w", "h", "ls"
                // and "cs".
                creativeConfig.customLayout = parseLayout(one.get("lo"));
            }

            // Once "fs" is present, its four sub-objects "fen", "fex", "fmid" and "fpost" are all
            // required. They are read in that order into first through fourth of actionInfo3, so
            // the first missing one stops parsing.
            if (one.has("fs")) {
                object = one.get("fs");
                requireObject(object);

                final JSONObject one2 = (JSONObject) object;
                final ActionConfig actionInfo3 = new ActionConfig(22, false);

                object = one2.get("fen");
                requireObject(object);

                final JSONObject two2 = (JSONObject) object;
                final ParcelableTaskHolder fullScreenInfo1 = new ParcelableTaskHolder(22);
                // "fen" needs the boolean "con" and a ShowType code "sn".
                fullScreenInfo1.first = two2.getBoolean("con");

                final int showCode = two2.getInt("sn");
                final ShowType[] values11 = ShowType.values();
                final int length11 = values11.length;
                int i = 0;
                while (true) {
                    if (i >= length11) {
                        throw new UnknownCodeException(showCode, ShowType.class);
                    }
                    final ShowType byCode6 = values11[i];
                    if (byCode6.code == showCode) {
                        fullScreenInfo1.second = byCode6;
                        break;
                    }
                    i++;
                }

                actionInfo3.first = fullScreenInfo1;
                object = one2.get("fex");
                requireObject(object);

                final JSONObject one3 = (JSONObject) object;
                final StateHolder stateHolder4 = new StateHolder(11);
                // "fex" holds only an AnimationType code under "sn", and the match is stored as
                // the StateHolder's value.
                final int animationCode = one3.getInt("sn");

                final AnimationType[] values12 = AnimationType.values();
                final int length12 = values12.length;
                i = 0;
                while (true) {
                    if (i >= length12) {
                        throw new UnknownCodeException(animationCode, AnimationType.class);
                    }
                    final AnimationType byCode7 = values12[i];

                    if (byCode7.code == animationCode) {
                        stateHolder4.value = byCode7;
                        break;
                    }
                    i++;
                }

                actionInfo3.second = stateHolder4;

                object = one2.get("fmid");
                requireObject(object);

                final JSONObject expandButtonJson = (JSONObject) object;
                final ConfigHolder2 expandButtonInfo1 = new ConfigHolder2(27, false);
                // "fmid" needs a ReactionType code "t". "p" and "cf" are optional variants that
                // fill second and third, and both may be present.
                final int reactionCode = expandButtonJson.getInt("t");

                final ReactionType[] values13 = ReactionType.values();
                final int length13 = values13.length;
                i = 0;
                while (true) {
                    if (i >= length13) {
                        throw new UnknownCodeException(reactionCode, ReactionType.class);
                    }
                    final ReactionType reactionType = values13[i];

                    if (reactionType.code == reactionCode) {
                        expandButtonInfo1.first = reactionType;
                        break;
                    }
                    i++;
                }

                if (expandButtonJson.has("p")) {
                    final Object portraitObject = expandButtonJson.get("p");
                    requireObject(portraitObject);

                    final JSONObject g3 = (JSONObject) portraitObject;
                    // Portrait variant: "o" (through OrientationType.fromCode) and "sw" are
                    // required, and closable "c" defaults to false. The remaining optional keys
                    // map to fourth through tenth. Unlike "cf" it carries no layout.
                    final InteractionConfig portraitExpanded = new InteractionConfig(5);

                    portraitExpanded.third = Boolean.valueOf(false);
                    portraitExpanded.first = OrientationType.fromCode(g3.getInt("o"));
                    portraitExpanded.second = g3.getBoolean("sw");

                    if (g3.has("c")) {
                        portraitExpanded.third = Boolean.valueOf(g3.getBoolean("c"));
                    }

                    if (g3.has("vc")) {
                        portraitExpanded.fourth = OverlayMode.fromCode(g3.getInt("vc"));
                    }

                    if (g3.has("bc")) {
                        portraitExpanded.fifth = BlankSpaceClickType.fromCode(g3.getInt("bc"));
                    }

                    if (g3.has("t")) {
                        portraitExpanded.sixth = parseToggle(g3.get("t"));
                    }

                    if (g3.has("ex")) {
                        portraitExpanded.seventh = parseExTransition(g3.get("ex"));
                    }

                    if (g3.has("rd")) {
                        portraitExpanded.eighth = parseRdTransition(g3.get("rd"));
                    }

                    if (g3.has("sn")) {
                        portraitExpanded.ninth = parseSnTransition(g3.get("sn"));
                    }

                    if (g3.has("sk")) {
                        portraitExpanded.tenth = parseSkipConfig(g3.get("sk"));
                    }

                    expandButtonInfo1.second = portraitExpanded;
                }

                if (expandButtonJson.has("cf")) {
                    object = expandButtonJson.get("cf");
                    requireObject(object);

                    // Settings variant: it reads the same keys as "p", but into named
                    // PlayerSettings fields, and adds a required "lo" layout read last. A missing
                    // layout therefore fails only after every other key has been parsed.
                    final JSONObject expandSettingsJso = (JSONObject) object;
                    final PlayerSettings expandSettings = new PlayerSettings();

                    expandSettings.closable = Boolean.valueOf(false);
                    expandSettings.orientation = OrientationType.fromCode(expandSettingsJso.getInt("o"));
                    expandSettings.swipe = expandSettingsJso.getBoolean("sw");

                    if (expandSettingsJso.has("c")) {
                        expandSettings.closable = Boolean.valueOf(expandSettingsJso.getBoolean("c"));
                    }

                    if (expandSettingsJso.has("vc")) {
                        expandSettings.overlayMode = OverlayMode.fromCode(expandSettingsJso.getInt("vc"));
                    }

                    if (expandSettingsJso.has("bc")) {
                        expandSettings.blankSpaceClickType = BlankSpaceClickType.fromCode(expandSettingsJso.getInt("bc"));
                    }

                    if (expandSettingsJso.has("t")) {
                        expandSettings.toggle = parseToggle(expandSettingsJso.get("t"));
                    }

                    if (expandSettingsJso.has("ex")) {
                        expandSettings.expansion = parseExTransition(expandSettingsJso.get("ex"));
                    }

                    if (expandSettingsJso.has("rd")) {
                        expandSettings.redirect = parseRdTransition(expandSettingsJso.get("rd"));
                    }

                    if (expandSettingsJso.has("sn")) {
                        expandSettings.snap = parseSnTransition(expandSettingsJso.get("sn"));
                    }

                    if (expandSettingsJso.has("sk")) {
                        expandSettings.skip = parseSkipConfig(expandSettingsJso.get("sk"));
                    }

                    expandSettings.layout = parseLayout(expandSettingsJso.get("lo"));
                    expandButtonInfo1.third = expandSettings;
                }

                actionInfo3.third = expandButtonInfo1;
                object = one2.get("fpost");
                requireObject(object);

                final JSONObject jso16 = (JSONObject) object;
                final ConfigHolder2 settings2 = new ConfigHolder2(28, false);
                // "fpost" needs a PostContentType code "tp". The optional "cta" and "cf" fill
                // second and third.
                final int postTypeCode = jso16.getInt("tp");

                final PostContentType[] values14 = PostContentType.values();
                final int length14 = values14.length;
                i = 0;
                while (true) {
                    if (i >= length14) {
                        throw new UnknownCodeException(postTypeCode, PostContentType.class);
                    }
                    final PostContentType byCode8 = values14[i];

                    if (byCode8.code == postTypeCode) {
                        settings2.first = byCode8;
                        break;
                    }
                    i++;
                }

                if (jso16.has("cta")) {
                    object = jso16.get("cta");
                    requireObject(object);

                    final JSONObject jso7 = (JSONObject) object;
                    // CTA variant: banners from "bns" go to sixth, which is an empty list by
                    // default, and toggle, image, ex, rd and skip fill seventh to eleventh. The
                    // "cf" variant below uses the same class but shifts those one slot earlier and
                    // puts a required layout in eleventh, so code reading sixth must know which
                    // variant it holds.
                    final CallToActionPresenter ctaConfig = new CallToActionPresenter(1);

                    ctaConfig.third = Boolean.valueOf(false);
                    ctaConfig.sixth = new ArrayList<>();
                    ctaConfig.first = OrientationType.fromCode(jso7.getInt("o"));
                    ctaConfig.second = jso7.getBoolean("sw");

                    if (jso7.has("c")) {
                        ctaConfig.third = Boolean.valueOf(jso7.getBoolean("c"));
                    }

                    if (jso7.has("vc")) {
                        ctaConfig.fourth = OverlayMode.fromCode(jso7.getInt("vc"));
                    }

                    if (jso7.has("bc")) {
                        ctaConfig.fifth = BlankSpaceClickType.fromCode(jso7.getInt("bc"));
                    }

                    if (jso7.has("bns")) {
                        object = jso7.get("bns");
                        requireArray(object);

                        final JSONArray bnsArr4 = (JSONArray) object;
                        final ArrayList<BannerItem> bannerItemList = new ArrayList<BannerItem>();

                        for (int j9 = 0; j9 < bnsArr4.length(); j9++) {
                            object = bnsArr4.get(j9);
                            requireObject(object);

                            final JSONObject joSub = (JSONObject) object;
                            final BannerItem bannerItem = new BannerItem();
                            // Each banner item needs a BannerItemType code "t", an action target
                            // "o" and dimensions "s". Target and dimensions are parsed only after
                            // the type matches, and then the item is appended.
                            final int itemTypeCode = joSub.getInt("t");

                            final BannerItemType[] values16 = BannerItemType.values();
                            final int length16 = values16.length;
                            int k = 0;
                            while (true) {
                                if (k >= length16) {
                                    throw new UnknownCodeException(itemTypeCode, BannerItemType.class);
                                }
                                final BannerItemType byCode9 = values16[k];

                                if (byCode9.code == itemTypeCode) {
                                    bannerItem.type = byCode9;
                                    bannerItem.target = parseActionTarget(joSub.get("o"));
                                    bannerItem.dimensions = parseDimensions(joSub.get("s"));
                                    bannerItemList.add(bannerItem);
                                    break;
                                }
                                k++;
                            }
                        }

                        ctaConfig.sixth = bannerItemList;
                    }

                    if (jso7.has("t")) {
                        ctaConfig.seventh = parseToggle(jso7.get("t"));
                    }

                    if (jso7.has("i")) {
                        ctaConfig.eighth = parseImageContent(jso7.get("i"));
                    }

                    if (jso7.has("ex")) {
                        ctaConfig.ninth = parseExTransition(jso7.get("ex"));
                    }

                    if (jso7.has("rd")) {
                        ctaConfig.tenth = parseRdTransition(jso7.get("rd"));
                    }

                    if (jso7.has("sk")) {
                        ctaConfig.eleventh = parseSkipConfig(jso7.get("sk"));
                    }

                    settings2.second = ctaConfig;
                }

                if (jso16.has("cf")) {
                    object = jso16.get("cf");
                    requireObject(object);

                    final JSONObject cfJso = (JSONObject) object;
                    final CallToActionPresenter ctaConfig2 = new CallToActionPresenter(2);

                    ctaConfig2.third = Boolean.valueOf(false);
                    ctaConfig2.first = OrientationType.fromCode(cfJso.getInt("o"));
                    ctaConfig2.second = cfJso.getBoolean("sw");

                    if (cfJso.has("c")) {
                        ctaConfig2.third = Boolean.valueOf(cfJso.getBoolean("c"));
                    }

                    if (cfJso.has("vc")) {
                        ctaConfig2.fourth = OverlayMode.fromCode(cfJso.getInt("vc"));
                    }

                    if (cfJso.has("bc")) {
                        ctaConfig2.fifth = BlankSpaceClickType.fromCode(cfJso.getInt("bc"));
                    }

                    if (cfJso.has("t")) {
                        ctaConfig2.sixth = parseToggle(cfJso.get("t"));
                    }

                    if (cfJso.has("i")) {
                        ctaConfig2.seventh = parseImageContent(cfJso.get("i"));
                    }

                    if (cfJso.has("ex")) {
                        ctaConfig2.eighth = parseExTransition(cfJso.get("ex"));
                    }

                    if (cfJso.has("rd")) {
                        ctaConfig2.ninth = parseRdTransition(cfJso.get("rd"));
                    }

                    if (cfJso.has("sk")) {
                        ctaConfig2.tenth = parseSkipConfig(cfJso.get("sk"));
                    }

                    // "lo" is read with get, so a "cf" block without a layout throws even when all
                    // of its optional keys parsed.
                    ctaConfig2.eleventh = parseLayout(cfJso.get("lo"));
                    settings2.third = ctaConfig2;
                }

                actionInfo3.fourth = settings2;
                creativeConfig.fullScreen = actionInfo3;
            }

            creativeConfigList.add(creativeConfig);
        }

        ad.creativeConfigs = creativeConfigList;

        // Stored as a long when "vimpms" exists; otherwise the field keeps the Ad default.
        if (parent.has("vimpms")) {
            ad.viewableImpressionMs = parent.getLong("vimpms");
        }

        // An optional "tpf" yields an ActionHandler2 even without "moat". With "moat", "pc",
        // "adids" and a FormatType code "t" are all required, and the holder's value is set only
        // after the format code matches.
        if (parent.has("tpf")) {
            object = parent.get("tpf");
            requireObject(object);

            final JSONObject tpfJso = (JSONObject) object;
            final ActionHandler2 analyticsConfig = new ActionHandler2(13);

            if (tpfJso.has("moat")) {
                object = tpfJso.get("moat");
                requireObject(object);

                final JSONObject one5 = (JSONObject) object;
                final ConfigHolder2 trackingSettings = new ConfigHolder2(29, false);
                trackingSettings.first = one5.getString("pc");

                Object object2 = one5.get("adids");
                requireArray(object2);

                final JSONArray adIdsArr = (JSONArray) object2;
                final ArrayList<KeyValue> keyValueList = new ArrayList<KeyValue>();

                // Each "adids" element must be an object with strings "k" and "v". Array order is
                // kept and repeated keys are not merged.
                for (int i = 0; i < adIdsArr.length(); i++) {
                    object2 = adIdsArr.getJSONObject(i);
                    final KeyValue keyValue = new KeyValue();
                    keyValue.key = ((JSONObject) object2).getString("k");
                    keyValue.value = ((JSONObject) object2).getString("v");
                    keyValueList.add(keyValue);
                }

                trackingSettings.second = keyValueList;

                final int formatCode = one5.getInt("t");
                final FormatType[] values17 = FormatType.values();
                final int length17 = values17.length;
                int i = 0;
                while (true) {
                    if (i >= length17) {
                        throw new UnknownCodeException(formatCode, FormatType.class);
                    }
                    final FormatType byCode11 = values17[i];

                    if (byCode11.code == formatCode) {
                        trackingSettings.third = byCode11;
                        analyticsConfig.value = trackingSettings;
                        break;
                    }
                    i++;
                }
            }

            ad.thirdPartyConfig = analyticsConfig;
        }

        return ad;
    }

    /**
     * Type defaults to CountdownType.NONE and is replaced when "t" holds a known code. "len" (a
     * long) and "c" (a string) are optional and stay unassigned otherwise, so {} is valid and
     * yields only the NONE type.
     */
    public static ConfigHolder2 parseCountdown(final Object object)
            throws JSONException, UnknownCodeException {
        requireObject(object);

        final JSONObject jsonObject = (JSONObject) object;
        final ConfigHolder2 countdownInfo = new ConfigHolder2(20, false);
        countdownInfo.first = CountdownType.NONE;
        if (jsonObject.has("t")) {
            final int i = jsonObject.getInt("t");
            final CountdownType[] types = CountdownType.values();
            final int length2 = types.length;
            int n = 0;
            while (true) {
                if (n >= length2) {
                    throw new UnknownCodeException(i, CountdownType.class);
                }
                final CountdownType countdownType = types[n];

                if (countdownType.code == i) {
                    countdownInfo.first = countdownType;
                    break;
                }
                n++;
            }
        }
        if (jsonObject.has("len")) {
            countdownInfo.second = jsonObject.getLong("len");
        }
        if (jsonObject.has("c")) {
            countdownInfo.third = jsonObject.getString("c");
        }
        return countdownInfo;
    }

    /**
     * Parses a layout with required "w", "h", an item array "ls" and a shape array "cs". Each item
     * wraps an element object "o", whose own "o" is an ElementType code and whose optional parts
     * are "t", "i", "m", "h" and "a". Each item also has required x, y, z, w and h and an optional
     * condition "cn". Items and shapes keep their array order, and empty arrays give empty lists.
     */
    public static AdTemplate parseLayout(Object object) throws JSONException, UnknownCodeException {
        requireObject(object);

        final JSONObject adTemplateJso = (JSONObject) object;

        final AdTemplate template = new AdTemplate(19, false);
        template.third = new ArrayList<>();
        template.fourth = new ArrayList<>();
        template.first = adTemplateJso.getInt("w");
        template.second = adTemplateJso.getInt("h");

        object = adTemplateJso.get("ls");
        requireArray(object);

        final JSONArray lsArray = (JSONArray) object;
        final ArrayList<ItemEntry> controlledList = new ArrayList<ItemEntry>();

        for (int p6 = 0; p6 < lsArray.length(); ++p6) {
            object = lsArray.get(p6);
            requireObject(object);

            final JSONObject zJso = (JSONObject) object;
            final ItemEntry item = new ItemEntry();

            object = zJso.get("o");
            requireObject(object);

            final JSONObject jsonObject3 = (JSONObject) object;
            final ComponentHolder2 holder2 = new ComponentHolder2(8);
            final int elementCode = jsonObject3.getInt("o");

            final ElementType[] values2 = ElementType.values();
            final int length2 = values2.length;
            int i = 0;
            while (true) {
                if (i >= length2) {
                    throw new UnknownCodeException(elementCode, ElementType.class);
                }
                final ElementType byCode10 = values2[i];
                if (byCode10.code == elementCode) {
                    holder2.first = byCode10;
                    break;
                }
                ++i;
            }

            if (jsonObject3.has("t")) {
                object = jsonObject3.get("t");
                requireObject(object);

                final JSONObject textjso = (JSONObject) object;
                final TextConfig textInfo = new TextConfig();
                // Text defaults: centered, bold, and size and shackHeight both null. "t", "c" and
                // "bg" are required, and "g", "f", "s" and "tvshackhs" override the defaults only
                // when present.
                textInfo.alignment = Alignment.CENTER;
                textInfo.bold = true;
                textInfo.size = null;
                textInfo.shackHeight = null;
                textInfo.text = textjso.getString("t");
                textInfo.format = textjso.getString("c");
                textInfo.background = textjso.getString("bg");
                // An alignment code is searched like the other enums, so an unknown "g" throws
                // UnknownCodeException even though the key itself is optional.
                if (textjso.has("g")) {
                    final int n9 = textjso.getInt("g");

                    final Alignment[] values3 = Alignment.values();
                    final int length3 = values3.length;
                    int n10 = 0;

                    while (true) {
                        if (n10 >= length3) {
                            throw new UnknownCodeException(n9, Alignment.class);
                        }

                        final Alignment alignment = values3[n10];

                        if (alignment.code == n9) {
                            textInfo.alignment = alignment;

                            break;
                        }
                        ++n10;
                    }
                }

                if (textjso.has("f")) {
                    textInfo.bold = textjso.getBoolean("f");
                }

                if (textjso.has("s")) {
                    textInfo.size = textjso.getInt("s");
                }

                if (textjso.has("tvshackhs")) {
                    textInfo.shackHeight = textjso.getInt("tvshackhs");
                }

                holder2.second = textInfo;
            }

            if (jsonObject3.has("i")) {
                // The image part shares parseImageContent, so "i" inside it chooses between a
                // fallback entry and an asset request.
                holder2.third = parseImageContent(jsonObject3.get("i"));
            }

            if (jsonObject3.has("m")) {
                object = jsonObject3.get("m");
                requireObject(object);

                final JSONObject jso8 = (JSONObject) object;
                // The MultiCallbackHolder is stored even when "c" is absent. When "c" is present,
                // all four of "x", "y", "w" and "h" are required.
                final MultiCallbackHolder stateHolder7 = new MultiCallbackHolder(3);

                if (jso8.has("c")) {
                    object = jso8.get("c");
                    requireObject(object);

                    final JSONObject jso9 = (JSONObject) object;
                    final MovieMetadata mediaInfo = new MovieMetadata(1);
                    mediaInfo.x = jso9.getInt("x");
                    mediaInfo.y = jso9.getInt("y");
                    mediaInfo.width = jso9.getInt("w");
                    mediaInfo.height = jso9.getInt("h");

                    stateHolder7.value = mediaInfo;
                }

                holder2.fourth = stateHolder7;
            }

            if (jsonObject3.has("h")) {
                holder2.fifth = parseEmbeddedView(jsonObject3.get("h"));
            }

            if (jsonObject3.has("a")) {
                object = jsonObject3.get("a");
                requireObject(object);

                final JSONObject jso11 = (JSONObject) object;
                // Part "a" requires the boolean "r", the image array "is" and the int "ms". Every
                // entry of "is" goes through parseImageContent in order.
                final ConfigHolder2 settings2 = new ConfigHolder2(22, false);
                settings2.second = new ArrayList<>();
                settings2.first = jso11.getBoolean("r");
                object = jso11.get("is");
                requireArray(object);

                final JSONArray jsonArray10 = (JSONArray) object;
                final ArrayList<ImageContent> list = new ArrayList<ImageContent>();

                for (int l = 0; l < jsonArray10.length(); ++l) {
                    list.add(parseImageContent(jsonArray10.get(l)));
                }

                settings2.second = list;
                settings2.third = jso11.getInt("ms");
                holder2.sixth = settings2;
            }

            item.element = holder2;
            // Geometry is read after the element, so a missing "x" fails only after the element's
            // sub-objects have been parsed.
            item.x = zJso.getInt("x");
            item.y = zJso.getInt("y");
            item.z = zJso.getInt("z");
            item.width = zJso.getInt("w");
            item.height = zJso.getInt("h");

            // The optional condition is parsed by parseCondition, which supplies ALWAYS defaults
            // for visibility and playback.
            if (zJso.has("cn")) {
                item.config = parseCondition(zJso.get("cn"));
            }

            controlledList.add(item);
        }

        template.third = controlledList;

        object = adTemplateJso.get("cs");
        requireArray(object);

        final JSONArray shapeArray = (JSONArray) object;
        final ArrayList<ShapeEntry> result = new ArrayList<ShapeEntry>();
        for (int num = 0; num < shapeArray.length(); num++) {
            object = shapeArray.get(num);
            requireObject(object);

            final JSONObject shapeJSO = (JSONObject) object;
            final ShapeEntry shapeInfo = new ShapeEntry();
            // The shape type is resolved first. Coordinates and the optional "cn" and "url" are
            // read only inside the matching branch, so an unknown type throws UnknownCodeException
            // before any coordinate is checked.
            final int shapeType = shapeJSO.getInt("t");
            final ShapeType[] shapeTypes = ShapeType.values();
            final int len = shapeTypes.length;
            int sb = 0;
            while (true) {
                if (sb >= len) {
                    throw new UnknownCodeException(shapeType, ShapeType.class);
                }
                final ShapeType st = shapeTypes[sb];
                if (st.code == shapeType) {
                    shapeInfo.kind = st;

                    shapeInfo.x = shapeJSO.getInt("x");
                    shapeInfo.y = shapeJSO.getInt("y");
                    shapeInfo.z = shapeJSO.getInt("z");
                    shapeInfo.width = shapeJSO.getInt("w");
                    shapeInfo.height = shapeJSO.getInt("h");

                    if (shapeJSO.has("cn")) {
                        shapeInfo.config = parseCondition(shapeJSO.get("cn"));
                    }
                    if (shapeJSO.has("url")) {
                        shapeInfo.url = shapeJSO.getString("url");
                    }
                    result.add(shapeInfo);
                    break;
                } else
                    sb++;
            }
        }
        template.fourth = result;
        return template;
    }

    /**
     * Defaults are no transition, visibility ALWAYS and playback ALWAYS, so {} yields a condition
     * holding just those two values. "tr" adds a transition, and "sn" and "ps" replace the
     * visibility and playback defaults.
     */
    public static ConfigHolder2 parseCondition(final Object object)
            throws JSONException, UnknownCodeException {
        requireObject(object);

        final JSONObject jsonObject = (JSONObject) object;
        final ConfigHolder2 conditionInfo = new ConfigHolder2(21, false);
        conditionInfo.second = VisibilityCondition.ALWAYS;
        conditionInfo.third = PlaybackCondition.ALWAYS;

        if (jsonObject.has("tr")) {
            final Object trObject = jsonObject.get("tr");
            requireObject(trObject);

            final JSONObject trJso = (JSONObject) trObject;
            final VastInfo transitionInfo = new VastInfo(0);
            final int transitionCode = trJso.getInt("t");
            final TransitionType[] transitionTypes = TransitionType.values();
            final int length = transitionTypes.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    throw new UnknownCodeException(transitionCode, TransitionType.class);
                }
                final TransitionType transitionType = transitionTypes[i];
                if (transitionType.code == transitionCode) {
                    transitionInfo.second = transitionType;
                    // Within the transition, "s" goes to first and "e" to third, and both are
                    // optional ints. An unknown "t" throws before either is read.
                    if (trJso.has("s")) {
                        transitionInfo.first = trJso.getInt("s");
                    }
                    if (trJso.has("e")) {
                        transitionInfo.third = trJso.getInt("e");
                    }
                    conditionInfo.first = transitionInfo;
                    break;
                }
                i++;
            }
        }

        if (jsonObject.has("sn")) {
            final int visibilityCode = jsonObject.getInt("sn");
            final VisibilityCondition[] visibilityConditions = VisibilityCondition.values();
            final int length = visibilityConditions.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    throw new UnknownCodeException(visibilityCode, VisibilityCondition.class);
                }
                final VisibilityCondition visibilityCondition = visibilityConditions[i];
                if (visibilityCondition.code == visibilityCode) {
                    conditionInfo.second = visibilityCondition;
                    break;
                }
                i++;
            }
        }

        if (jsonObject.has("ps")) {
            final int playbackCode = jsonObject.getInt("ps");
            final PlaybackCondition[] playbackConditions = PlaybackCondition.values();
            final int length = playbackConditions.length;
            // This loop returns from inside the match, since "ps" is the last key read. Falling
            // out of the loop therefore means no PlaybackCondition has the code.
            for (int i = 0; i < length; i++) {
                final PlaybackCondition playbackCondition = playbackConditions[i];
                if (playbackCondition.code == playbackCode) {
                    conditionInfo.third = playbackCondition;
                    return conditionInfo;
                }
            }
            throw new UnknownCodeException(playbackCode, PlaybackCondition.class);
        }

        return conditionInfo;
    }

    /**
     * "w", "h" and the string "s" (stored in fourth) are required. URL entries "r" are optional,
     * and third stays an empty list without them.
     */
    public static AdTemplate parseEmbeddedView(final Object object) throws JSONException {
        requireObject(object);

        final JSONObject m = (JSONObject) object;
        final AdTemplate template = new AdTemplate(20, false);
        template.third = new ArrayList<>();
        template.first = m.getInt("w");
        template.second = m.getInt("h");

        if (m.has("r")) {
            template.third = parseUrlEntries(m.get("r"));
        }

        template.fourth = m.getString("s");
        return template;
    }

    /**
     * Each element must be an object with strings "i" and "u", which become UrlEntry(i, u). For
     * [{"i":"a","u":"b"}] the result holds one UrlEntry("a", "b"), and an empty array gives an
     * empty list.
     */
    public static ArrayList parseUrlEntries(final Object object) throws JSONException {
        requireArray(object);

        final JSONArray jsonArray = (JSONArray) object;
        final ArrayList<UrlEntry> urlEntryList = new ArrayList<UrlEntry>();
        for (int i = 0; i < jsonArray.length(); ++i) {
            final JSONObject jsonObject2 = jsonArray.getJSONObject(i);
            urlEntryList.add(new UrlEntry(jsonObject2.getString("i"),
                    jsonObject2.getString("u")));
        }
        return urlEntryList;
    }

    /**
     * All four ints "x", "y", "w" and "h" are required, and there are no defaults.
     */
    public static MovieMetadata parseRect(final Object obj) throws JSONException {
        requireObject(obj);

        final JSONObject m = (JSONObject) obj;
        final MovieMetadata mediaInfo = new MovieMetadata(0);
        mediaInfo.x = m.getInt("x");
        mediaInfo.y = m.getInt("y");
        mediaInfo.width = m.getInt("w");
        mediaInfo.height = m.getInt("h");
        return mediaInfo;
    }

    /**
     * Three ExposureType codes "c", "r" and "s" fill first to third, and three doubles "cs", "rs"
     * and "ss" fill fourth to sixth. Missing codes stay ExposureType.NONE and missing doubles stay
     * 0.09375, so {"cs":0.5} changes only fourth. The three default slots share a single boxed
     * Double.
     */
    public static ComponentHolder2 parseExposure(final Object object) throws JSONException, UnknownCodeException {
        requireObject(object);

        final JSONObject m = (JSONObject) object;
        final ComponentHolder2 componentHolder = new ComponentHolder2(7);
        final ExposureType none = ExposureType.NONE;
        componentHolder.first = none;
        componentHolder.second = none;
        componentHolder.third = none;
        final Double value = 0.09375;
        componentHolder.fourth = value;
        componentHolder.fifth = value;
        componentHolder.sixth = value;
        if (m.has("c")) {
            componentHolder.first = ExposureType.fromCode(m.getInt("c"));
        }
        if (m.has("r")) {
            componentHolder.second = ExposureType.fromCode(m.getInt("r"));
        }
        if (m.has("s")) {
            componentHolder.third = ExposureType.fromCode(m.getInt("s"));
        }
        if (m.has("cs")) {
            componentHolder.fourth = m.getDouble("cs");
        }
        if (m.has("rs")) {
            componentHolder.fifth = m.getDouble("rs");
        }
        if (m.has("ss")) {
            componentHolder.sixth = m.getDouble("ss");
        }
        return componentHolder;
    }

    /**
     * The type defaults to ClickType.NONE and second defaults to 0. "t" and "ms" replace them when
     * present, and an unknown "t" throws UnknownCodeException.
     */
    public static ParcelableTaskHolder parseClick(final Object object)
            throws JSONException, UnknownCodeException {
        requireObject(object);

        final JSONObject m = (JSONObject) object;
        final ParcelableTaskHolder parcelableTaskHolder = new ParcelableTaskHolder(21);
        parcelableTaskHolder.first = ClickType.NONE;
        parcelableTaskHolder.second = 0;
        if (m.has("t")) {
            final int i = m.getInt("t");
            final ClickType[] clickTypes = ClickType.values();
            final int length = clickTypes.length;
            int n = 0;
            while (true) {
                if (n >= length) {
                    throw new UnknownCodeException(i, ClickType.class);
                }
                final ClickType clickType = clickTypes[n];
                if (clickType.code == i) {
                    parcelableTaskHolder.first = clickType;
                    break;
                }
                n++;
            }
        }
        if (m.has("ms")) {
            parcelableTaskHolder.second = m.getInt("ms");
        }
        return parcelableTaskHolder;
    }

    /**
     * Each element needs an EventKind code "ev" and a URL string "u", and "t" sets offset when
     * present. Events are appended in array order, so the list may contain several events of the
     * same kind. One bad element fails the whole list.
     */
    public static ArrayList parseTrackingEvents(Object object)
            throws JSONException, UnknownCodeException {
        requireArray(object);

        final JSONArray jsonArray = (JSONArray) object;
        final ArrayList<TrackingEvent> result = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); ++i) {
            object = jsonArray.get(i);
            requireObject(object);

            final JSONObject jsonObject = (JSONObject) object;
            final TrackingEvent trackingEvent = new TrackingEvent();
            final int code = jsonObject.getInt("ev");

            final EventKind[] values = EventKind.values();
            final int length = values.length;
            int j = 0;
            while (true) {
                if (j >= length) {
                    throw new UnknownCodeException(code, EventKind.class);
                }
                final EventKind kind = values[j];
                if (kind.code == code) {
                    trackingEvent.kind = kind;
                    if (jsonObject.has("t")) {
                        trackingEvent.offset = jsonObject.getInt("t");
                    }
                    trackingEvent.url = jsonObject.getString("u");
                    result.add(trackingEvent);
                    break;
                }
                j++;
            }
        }
        return result;
    }

    /**
     * Requires "u". If "i" is present, the image gets the fallback UrlEntry(i, u) and no
     * assetRequest; otherwise assetRequest wraps u and fallback stays unset. So
     * {"i":"logo","u":"x"} sets only fallback, and {"u":"x"} sets only assetRequest.
     */
    public static ImageContent parseImageContent(final Object object)
            throws JSONException {
        requireObject(object);

        final JSONObject m = (JSONObject) object;
        final ImageContent imageContent = new ImageContent();
        if (m.has("i")) {
            imageContent.imageId = m.getString("i");
        }
        final String url = m.getString("u");
        imageContent.url = url;
        final String imageId = imageContent.imageId;
        if (imageId != null) {
            imageContent.fallback = new UrlEntry(imageId, url);
            return imageContent;
        }
        imageContent.assetRequest = new AssetRequest(url);
        return imageContent;
    }

    /**
     * Reads position "p", dimensions "s", direction "d" and action target "o", all required, into
     * first to fourth of an ActionConfig. parseRdTransition reads the same keys into an
     * AdTemplate, so the two results differ only in holder type.
     */
    public static ActionConfig parseExTransition(final Object object)
            throws JSONException, UnknownCodeException {
        requireObject(object);

        final JSONObject m = (JSONObject) object;
        final ActionConfig actionInfo = new ActionConfig(21, false);
        actionInfo.first = Position.fromCode(m.getInt("p"));
        actionInfo.second = parseDimensions(m.get("s"));
        actionInfo.third = Direction.fromCode(m.getInt("d"));
        actionInfo.fourth = parseActionTarget(m.get("o"));
        return actionInfo;
    }

    public static AdTemplate parseRdTransition(final Object object)
            throws JSONException, UnknownCodeException {
        requireObject(object);

        final JSONObject m = (JSONObject) object;
        final AdTemplate template = new AdTemplate(23, false);

        template.first = Position.fromCode(m.getInt("p"));
        template.second = parseDimensions(m.get("s"));
        template.third = Direction.fromCode(m.getInt("d"));
        template.fourth = parseActionTarget(m.get("o"));
        return template;
    }

    /**
     * Like the other transitions, but with two required action targets: "eo" goes to fourth and
     * "do" to fifth.
     */
    public static CacheDispatchHub parseSnTransition(final Object object)
            throws JSONException, UnknownCodeException {
        requireObject(object);

        final JSONObject m = (JSONObject) object;
        final CacheDispatchHub stateHolder = new CacheDispatchHub(17, false);
        stateHolder.first = Position.fromCode(m.getInt("p"));
        stateHolder.second = parseDimensions(m.get("s"));
        stateHolder.third = Direction.fromCode(m.getInt("d"));
        stateHolder.fourth = parseActionTarget(m.get("eo"));
        stateHolder.fifth = parseActionTarget(m.get("do"));
        return stateHolder;
    }

    /**
     * Requires "d", "bg" and "bl". The optional arrays "l" and "r" hold codes turned into ItemTag
     * and ItemFlag lists in order; repeats are kept, and a single unknown code fails the whole
     * call. Without them fourth and fifth stay empty lists, and sixth stays FALSE unless
     * "nshacklargebutton" is given.
     */
    public static ComponentHolder2 parseSkipConfig(Object object)
            throws JSONException, UnknownCodeException {
        requireObject(object);

        final JSONObject m = (JSONObject) object;
        final ComponentHolder2 componentHolder = new ComponentHolder2(9);
        componentHolder.fourth = new ArrayList<>();
        componentHolder.fifth = new ArrayList<>();
        componentHolder.sixth = Boolean.FALSE;

        componentHolder.first = Direction.fromCode(m.getInt("d"));
        componentHolder.second = m.getString("bg");
        componentHolder.third = m.getBoolean("bl");

        if (m.has("l")) {
            object = m.get("l");
            requireArray(object);

            final JSONArray jsonArray8 = (JSONArray) object;
            final ArrayList<ItemTag> colorTagList = new ArrayList<ItemTag>();

            for (int i = 0; i < jsonArray8.length(); i++) {
                final int code = jsonArray8.getInt(i);

                final ItemTag[] colorTags = ItemTag.values();
                final int len = colorTags.length;
                int index = 0;
                while (true) {
                    if (index >= len) {
                        throw new UnknownCodeException(code, ItemTag.class);
                    }

                    final ItemTag colorTag = colorTags[index];
                    if (colorTag.code == code) {
                        colorTagList.add(colorTag);
                        break;
                    }

                    index++;
                }
            }

            componentHolder.fourth = colorTagList;
        }

        if (m.has("r")) {
            object = m.get("r");
            requireArray(object);

            final JSONArray jsonArray9 = (JSONArray) object;
            final ArrayList<ItemFlag> flagList = new ArrayList<ItemFlag>();

            for (int j = 0; j < jsonArray9.length(); j++) {
                final int code = jsonArray9.getInt(j);

                final ItemFlag[] itemFlags = ItemFlag.values();
                final int len2 = itemFlags.length;
                int index = 0;
                while (true) {
                    if (index >= len2) {
                        throw new UnknownCodeException(code, ItemFlag.class);
                    }
                    final ItemFlag flag = itemFlags[index];
                    if (flag.code == code) {
                        flagList.add(flag);
                        break;
                    }
                    index++;
                }
            }

            componentHolder.fifth = flagList;
        }

        if (m.has("nshacklargebutton")) {
            componentHolder.sixth = m.getBoolean("nshacklargebutton");
        }
        return componentHolder;
    }

    /**
     * All four doubles "pw", "pr", "lw" and "lr" are required. getDouble also accepts integer JSON
     * numbers, so {"pw":1} reads as 1.0.
     */
    public static AdTemplate parseDimensions(final Object object) throws JSONException {
        requireObject(object);

        final JSONObject m = (JSONObject) object;
        final AdTemplate template = new AdTemplate(22, false);

        template.first = m.getDouble("pw");
        template.second = m.getDouble("pr");
        template.third = m.getDouble("lw");
        template.fourth = m.getDouble("lr");
        return template;
    }

    /**
     * The required boolean "t" goes to first. The optional ints "o" and "i" go to second and third
     * and otherwise stay unassigned.
     */
    public static ConfigHolder2 parseToggle(final Object object)
            throws JSONException {
        requireObject(object);

        final JSONObject m = (JSONObject) object;
        final ConfigHolder2 toggleInfo = new ConfigHolder2(24, false);
        toggleInfo.first = Boolean.valueOf(m.getBoolean("t"));

        if (m.has("o")) {
            toggleInfo.second = m.getInt("o");
        }

        if (m.has("i")) {
            toggleInfo.third = m.getInt("i");
        }

        return toggleInfo;
    }

    /**
     * Resolves a TextInputType from the required "t". The optional text object "tx" then needs
     * "bg", "t" and "tc", and "iu" is an optional image through parseImageContent. The method
     * returns inside the match, so reaching the statement after the loop means the code is
     * unknown.
     */
    public static ConfigHolder2 parseActionTarget(Object object)
            throws JSONException, UnknownCodeException {
        requireObject(object);

        final JSONObject m = (JSONObject) object;
        final ConfigHolder2 actionTargetInfo = new ConfigHolder2(25, false);
        final int targetCode = m.getInt("t");
        final TextInputType[] inputTypes = TextInputType.values();
        final int length2 = inputTypes.length;
        for (int n5 = 0; n5 < length2; ++n5) {
            final TextInputType inputType = inputTypes[n5];

            if (inputType.code == targetCode) {
                actionTargetInfo.first = inputType;
                if (m.has("tx")) {
                    object = m.get("tx");
                    requireObject(object);
                    final JSONObject m2 = (JSONObject) object;
                    final ConfigHolder2 actionTextInfo = new ConfigHolder2(26, false);
                    actionTextInfo.first = m2.getString("bg");
                    actionTextInfo.second = m2.getString("t");
                    actionTextInfo.third = m2.getString("tc");
                    actionTargetInfo.second = actionTextInfo;
                }
                if (m.has("iu")) {
                    actionTargetInfo.third = parseImageContent(m.get("iu"));
                }
                return actionTargetInfo;
            }
        }
        throw new UnknownCodeException(targetCode, TextInputType.class);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as an unchecked exception type, and the cast is erased at
        // run time, so the original throwable propagates unchanged. The method never returns
        // normally; its RuntimeException return type exists only to allow the throw
        // sneakyThrow(...) form.
        throw (T) thrown;
    }
}
