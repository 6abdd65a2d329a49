/*
 * Decides whether an ad may be shown in a named slot. canShow first resolves the slot's creative
 * config and calls hasMatchingItem, which checks deletion, campaign end time, a condition tree and
 * config-id matching. It then checks format support, the slot black and white lists, the SDK state
 * for third-party features and per-format creative fields. Last, it reads the campaign's cooldown
 * end under the CooldownStore's lock. evaluateCondition walks JSON expressions recursively; their
 * leaves are package names looked up through the PackageManager.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RuleEvaluator {
    public final Context context;
    public final SdkConfig features;
    public final Random random;
    /**
     * Shared map from campaign key to cooldown end time in milliseconds; reads lock on the store
     * object.
     */
    public final CooldownStore cooldowns;

    static {
        RuleEvaluator.class.toString();
    }

    public RuleEvaluator(Context context, SdkConfig features, Random random, CooldownStore cooldowns) {
        this.context = context;
        this.features = features;
        this.random = random;
        this.cooldowns = cooldowns;
    }

    /**
     * True only when the ad is not deleted, its campaign end time is not past, its restriction (if
     * any) evaluates true, and some configWithIds entry shares an id with some slotToConfigIds
     * entry; e.g. config ids {3,7} against slot configIds {7} match.
     */
    public final boolean hasMatchingItem(Ad ad) {
        if (ad.deletedByCachedAdOperation) {
            return false;
        }

        long now = System.currentTimeMillis();
        long endTime = ad.campaignEndTimestampMs;
        // An end time equal to now still passes; only a strictly earlier one rejects.
        if (endTime < now) {
            return false;
        }

        Object condition = ad.restriction;
        if (condition != null) {
            boolean conditionResult = evaluateCondition(condition);
            if (!conditionResult) {
                return false;
            }
        }

        // Nested scan over configs and slots that stops at the first match; an empty list on
        // either side gives false.
        boolean matched = false;
        for (CreativeConfig config : ad.configWithIds) {
            ArrayList<ScriptConfig> slots = ad.slotToConfigIds;
            for (ScriptConfig candidate : slots) {
                if (candidate.configId == config.id.intValue()) {
                    matched = true;
                    break;
                }
            }
            if (matched) {
                break;
            }
        }

        return matched;
    }

    public final boolean canShow(Ad ad, String s) {
        // The format is fixed to CUSTOM_LAYOUT, so only the switch case its ordinal maps to runs
        // below.
        AdFormat adFormat = AdFormat.CUSTOM_LAYOUT;
        // A slot with no resolvable config is rejected before any other check.
        boolean evaluateConfig = NameResolver.resolveConfig(ad, s) == null ? false : true;
        if (evaluateConfig == false) {
            return false;
        }

        // An ad that is not ready falls through to the final false.
        if (ad.isReady()) {
            boolean hasMatchingItem = hasMatchingItem(ad);
            if (hasMatchingItem == false) {
                return false;
            }

            SdkConfig features = this.features;
            boolean contains = features.supportedFormats.contains(adFormat);
            if (contains == false) {
                return false;
            }

            // The blacklist is checked before the whitelist; a null list means no restriction,
            // while an empty whitelist rejects every slot.
            ArrayList permissions = ad.blackListedSlotIds;
            if (permissions != null) {
                evaluateConfig = permissions.contains(s);
                if (evaluateConfig != false) {
                    return false;
                }
            }

            permissions = ad.whiteListedSlotIds;
            if (permissions != null) {
                evaluateConfig = permissions.contains(s);
                if (evaluateConfig == false) {
                    return false;
                }
            }

            // A third-party feature counts as present only when both the holder and its feature
            // field are non-null.
            ActionHandler2 thirdPartyFeature = ad.thirdPartyAdFeature;
            if (thirdPartyFeature == null) {
                evaluateConfig = false;
            } else {
                evaluateConfig = (ConfigHolder2) thirdPartyFeature.feature == null ? false : true;
            }

            // A third-party feature is only allowed in SDK state 4.
            if (evaluateConfig != false) {
                int sdkState = ViewUtils.sdkState;
                if (sdkState != 4) {
                    return false;
                }
            }

            AdSize adSize = ad.movieSize;
            CreativeConfig config = NameResolver.resolveConfig(ad, s);
            if (config == null) {
                return false;
            }

            // Each case requires its creative field and limits adSize.type; e.g. case 5 accepts
            // only types 1 and 2, and case 6 only types 3 and 4.
            switch (AdFormatSwitchMap.CASES[adFormat.ordinal()]) {
                case 1: {
                    VastFieldsHolder vastField = config.vastFields;
                    if (vastField == null) {
                        return false;
                    }

                    int formatType = adSize.type;
                    switch (formatType) {
                        case 1:
                        case 2:
                        case 3:
                        case 4: {
                            break;
                        }
                        default: {
                            return false;
                        }
                    }
                    break;
                }
                case 2: {
                    ActionConfig actionConfig = config.actionConfig;
                    if (actionConfig == null) {
                        return false;
                    }

                    AdSize currentSize = ad.movieSize;
                    // By operator precedence this rejects a landscape or square size with no popup
                    // config, or any size of type 9; e.g. 640x480 with no popup config is
                    // rejected.
                    if (currentSize.width >= currentSize.height && (PopupConfig) actionConfig.popupConfig == null || adSize.type == 9) {
                        return false;
                    }
                    break;
                }
                case 3: {
                    if (config.adGroup == null) {
                        return false;
                    }

                    int type = adSize.type;
                    if (type == 9) {
                        return false;
                    }
                    break;
                }
                case 4: {
                    if (config.videoParams == null) {
                        return false;
                    }

                    int type = adSize.type;
                    switch (type) {
                        case 1:
                        case 2:
                        case 3:
                        case 4: {
                            break;
                        }
                        default: {
                            return false;
                        }
                    }
                    break;
                }
                case 5: {
                    if (config.textFields == null) {
                        return false;
                    }

                    int type = adSize.type;
                    switch (type) {
                        case 1:
                        case 2: {
                            break;
                        }
                        default: {
                            return false;
                        }
                    }
                    break;
                }
                case 6: {
                    ImageFieldsObject imageField = config.imageFields;
                    if (imageField == null) {
                        return false;
                    }

                    int type = adSize.type;
                    switch (type) {
                        case 3:
                        case 4: {
                            break;
                        }
                        default: {
                            return false;
                        }
                    }
                    break;
                }
                case 7: {
                    if (config.customParams == null) {
                        return false;
                    }
                    break;
                }
                default:
                    break;
            }

            CooldownStore cooldowns = this.cooldowns;
            CampaignKey campaignKey = ad.ccId;
            Long cooldownEnd;
            // Only the map lookup is locked; the comparison with the clock happens after the lock
            // is released.
            synchronized (cooldowns) {
                cooldownEnd = (Long) cooldowns.untilByCampaign.get(campaignKey);
            }
            // No entry, or an end time already reached, lets the ad show.
            if (cooldownEnd == null || cooldownEnd <= System.currentTimeMillis()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A String leaf is true when that package is installed. A JSONObject node has "op" and an
     * array "v": "n" negates its single operand, while "a" and "o" are AND and OR that stop at the
     * first deciding operand. Any other type, malformed JSON or an unknown operator gives false.
     */
    public final boolean evaluateCondition(Object object) {
        if (object instanceof String) {
            String packageName = object.toString();
            try {
                this.context.getPackageManager().getApplicationInfo(packageName, 128);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        } else {
            if (object instanceof JSONObject) {
                try {
                    JSONObject expr = (JSONObject) object;
                    String op = expr.getString("op");
                    JSONArray values = expr.getJSONArray("v");
                    int i;
                    if (op.equals("n")) {
                        // The exception is caught within this same call, so only this node becomes
                        // false; a negation wrapping it then returns true.
                        if (values.length() != 1) {
                            throw new JSONException("not operator should take exact one param.");
                        }

                        return !this.evaluateCondition(values.get(0));
                    }

                    if (op.equals("a")) {
                        // An empty "a" array gives true, while an empty "o" array gives false.
                        for (i = 0; i < values.length(); ++i) {
                            if (!this.evaluateCondition(values.get(i))) {
                                return false;
                            }
                        }

                        return true;
                    }

                    if (op.equals("o")) {
                        for (i = 0; i < values.length(); ++i) {
                            if (this.evaluateCondition(values.get(i))) {
                                return true;
                            }
                        }

                        return false;
                    }

                    throw new JSONException("unsupported operator: " + op);
                } catch (JSONException e) {
                }
            }

            return false;
        }
    }
}
