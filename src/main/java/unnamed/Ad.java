/*
 * Holds one ad's parsed fields and walks its nested config trees to decide whether the ad can be
 * shown. collectMediaFiles and collectTrackers traverse configWithIds along the same fixed set of
 * paths. The first gathers AssetRequest objects; the second gathers tracker lists plus the
 * ImageFallback attached to each image it reaches. isReady rebuilds both lists on every call and
 * answers true only when each asset is satisfied and each gathered entry is completed, so its
 * answer follows the current flags on those objects. toString renders the fields for logging and
 * spells out the frequency cap code.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * All fields are public and assigned from outside; nothing in this class validates them, so the
 * collectors and toString see whatever state callers last stored.
 */
public final class Ad {
    /**
     * Read here only by toString, which wraps it in single quotes.
     */
    public String jsonString;
    public String ots;
    /**
     * Added first to the collectMediaFiles result with no null check, so it always sits at index 0
     * of that list.
     */
    public AssetRequest movie;
    public Long timestampMs;
    /**
     * Printed through its own toString; no other method here reads it.
     */
    public CampaignKey ccId;
    public Long campaignEndTimestampMs;
    /**
     * Stored as an int code. toString turns 1 into NONE, 2 into START and 3 into VIEW_THROUGH. Any
     * other value, including the default 0, prints as the text null.
     */
    public int frequencyCapType;
    public Integer movieLengthMs;
    public RedirectMode sdkRedirectType;
    public String appUrl;
    /**
     * Primitive, so it defaults to false; toString passes it to TextUtil.finish as the last value
     * written.
     */
    public boolean deletedByCachedAdOperation;
    /**
     * Typed Object, so toString prints whatever that object's own toString returns.
     */
    public Object restriction;
    public Double screenRatio;
    public String buttonText;
    public Long vimpMs;
    /**
     * Only printed by toString in this class; the collectors walk configWithIds instead.
     */
    public ArrayList slotToConfigIds;
    /**
     * Must be non-null and hold only ConfigEntry items, because both collectors call size() on it
     * and cast each element. A null list throws NullPointerException and a wrong element type
     * throws ClassCastException. An empty list makes collectTrackers return nothing and leaves
     * collectMediaFiles with only the top-level assets.
     */
    public ArrayList configWithIds;
    public ActionHandler2 thirdPartyAdFeature;
    /**
     * Optional, like postviewImage: collectMediaFiles skips either one when null, so each affects
     * isReady only when set.
     */
    public AssetRequest previewImage;
    public AssetRequest postviewImage;
    public String advertiserName;
    public String adParameter;
    public AdSize movieSize;
    public ArrayList blackListedSlotIds;
    public PanelHolder vast;
    /**
     * Not gathered by collectTrackers, so isReady never looks at these beacons; only toString
     * reads them.
     */
    public ArrayList extraTrackingBeacons;
    public ArrayList whiteListedSlotIds;

    // Gathers the ad's own assets and every asset nested in its configs.
    public final ArrayList collectMediaFiles() {
        // The list keeps insertion order: movie, preview, postview, then each config's assets in
        // the order the paths below are visited. Nothing removes duplicates, so an AssetRequest
        // reachable by two paths appears twice. isReady tolerates this because it only tests each
        // entry.
        ArrayList assets = new ArrayList<>();
        // Added unconditionally, so the result always has at least one entry, even when
        // configWithIds is empty.
        assets.add(movie);
        if (previewImage != null) {
            assets.add(previewImage);
        }
        if (postviewImage != null) {
            assets.add(postviewImage);
        }
        ArrayList configs = this.configWithIds;
        // Size is read once before the loop, so items appended to configWithIds during the walk
        // are not visited.
        int configCount = configs.size();
        int configIndex = 0;
        while (configIndex < configCount) {
            ConfigEntry entry = (ConfigEntry) configs.get(configIndex);
            configIndex++;
            // elementList is optional. Once it is present, its items must be a non-null list of
            // ElementEntry, because size() and the cast are applied directly.
            ListHolder elementList = entry.elementList;
            if (elementList != null) {
                ArrayList elements = (ArrayList) elementList.items;
                int elementCount = elements.size();
                int elementIndex = 0;
                while (elementIndex < elementCount) {
                    ElementEntry element = (ElementEntry) elements.get(elementIndex);
                    elementIndex++;
                    // An element may carry a single image, an image list, or both. Each is checked
                    // independently, so an element with both contributes up to one plus the list's
                    // length in assets.
                    ImageContent image = (ImageContent) element.content.image;
                    if (image != null) {
                        AssetRequest asset = image.asset;
                        if (asset != null) {
                            assets.add(asset);
                        }
                    }
                    // imageList is a ValuePair whose first side holds the ImageContent list; its
                    // second side is not read. List entries must be non-null since .asset is read
                    // unchecked, but a null asset is simply skipped. Example: image asset A plus
                    // an imageList of [B, an image with null asset, C] adds A, B, C in that order.
                    ValuePair imagePair = (ValuePair) element.content.imageList;
                    if (imagePair != null) {
                        ArrayList images = (ArrayList) imagePair.first;
                        int imageCount = images.size();
                        int imageIndex = 0;
                        while (imageIndex < imageCount) {
                            AssetRequest asset = ((ImageContent) images.get(imageIndex)).asset;
                            imageIndex++;
                            if (asset != null) {
                                assets.add(asset);
                            }
                        }
                    }
                }
            }
            // layoutTree.first must be a non-null ValuePair with an ElementGroup on its first side
            // and a LayoutGroup on its second. layoutTree.second must be a ValuePair holding two
            // MediaGroup objects. Each group may be null and is then skipped, but both pairs are
            // dereferenced without a check.
            ValueHolder layoutTree = entry.layoutTree;
            if (layoutTree != null) {
                // The same ElementGroup is fetched again for each of its four image slots. Each
                // block does its own null check, so the blocks do not depend on one another.
                ElementGroup groupHead = (ElementGroup) ((ValuePair) layoutTree.first).first;
                if (groupHead != null) {
                    // headNode is a ValueHolder whose second side is a ValuePair; the image sits
                    // on that pair's second side.
                    ValueHolder headNode = (ValueHolder) groupHead.headNode;
                    if (headNode != null) {
                        ImageContent image = (ImageContent) ((ValuePair) headNode.second).second;
                        if (image != null) {
                            AssetRequest asset = image.asset;
                            if (asset != null) {
                                assets.add(asset);
                            }
                        }
                    }
                }
                ElementGroup groupList = (ElementGroup) ((ValuePair) layoutTree.first).first;
                if (groupList != null) {
                    // listNode's payload is a ValuePair carrying the image on its second side.
                    ListHolder listNode = (ListHolder) groupList.listNode;
                    if (listNode != null) {
                        ImageContent image = (ImageContent) ((ValuePair) listNode.payload).second;
                        if (image != null) {
                            AssetRequest asset = image.asset;
                            if (asset != null) {
                                assets.add(asset);
                            }
                        }
                    }
                }
                ElementGroup groupPair = (ElementGroup) ((ValuePair) layoutTree.first).first;
                if (groupPair != null) {
                    // Here extraNode is read as a PairNode with an image pair on each side. This
                    // block takes the image from the first side and the next block the one from
                    // the second, so one PairNode can contribute two assets.
                    PairNode pairNode = (PairNode) groupPair.extraNode;
                    if (pairNode != null) {
                        ImageContent image = (ImageContent) ((ValuePair) pairNode.first).second;
                        if (image != null) {
                            AssetRequest asset = image.asset;
                            if (asset != null) {
                                assets.add(asset);
                            }
                        }
                    }
                }
                ElementGroup groupSecondPair = (ElementGroup) ((ValuePair) layoutTree.first).first;
                if (groupSecondPair != null) {
                    PairNode pairNode = (PairNode) groupSecondPair.extraNode;
                    if (pairNode != null) {
                        // Same PairNode as the block above, now reading the image from its second
                        // side's pair.
                        ImageContent image = (ImageContent) ((ValuePair) pairNode.second).second;
                        if (image != null) {
                            AssetRequest asset = image.asset;
                            if (asset != null) {
                                assets.add(asset);
                            }
                        }
                    }
                }
                // The LayoutGroup mirrors the ElementGroup's head, list and two pair slots, but
                // reads its pair from pairNode and also carries an element list.
                LayoutGroup layoutHead = (LayoutGroup) ((ValuePair) layoutTree.first).second;
                if (layoutHead != null) {
                    ValueHolder headNode = layoutHead.headNode;
                    if (headNode != null) {
                        ImageContent image = (ImageContent) ((ValuePair) headNode.second).second;
                        if (image != null) {
                            AssetRequest asset = image.asset;
                            if (asset != null) {
                                assets.add(asset);
                            }
                        }
                    }
                }
                LayoutGroup layoutList = (LayoutGroup) ((ValuePair) layoutTree.first).second;
                if (layoutList != null) {
                    ListHolder listNode = layoutList.listNode;
                    if (listNode != null) {
                        // Same payload shape as the ElementGroup's listNode: the image is on the
                        // ValuePair's second side.
                        ImageContent image = (ImageContent) ((ValuePair) listNode.payload).second;
                        if (image != null) {
                            AssetRequest asset = image.asset;
                            if (asset != null) {
                                assets.add(asset);
                            }
                        }
                    }
                }
                LayoutGroup layoutPair = (LayoutGroup) ((ValuePair) layoutTree.first).second;
                if (layoutPair != null) {
                    PairNode pairNode = layoutPair.pairNode;
                    if (pairNode != null) {
                        // The two pairNode blocks together can add up to two assets from one
                        // LayoutGroup.
                        ImageContent image = (ImageContent) ((ValuePair) pairNode.first).second;
                        if (image != null) {
                            AssetRequest asset = image.asset;
                            if (asset != null) {
                                assets.add(asset);
                            }
                        }
                    }
                }
                LayoutGroup layoutSecondPair = (LayoutGroup) ((ValuePair) layoutTree.first).second;
                if (layoutSecondPair != null) {
                    PairNode pairNode = layoutSecondPair.pairNode;
                    if (pairNode != null) {
                        ImageContent image = (ImageContent) ((ValuePair) pairNode.second).second;
                        if (image != null) {
                            AssetRequest asset = image.asset;
                            if (asset != null) {
                                assets.add(asset);
                            }
                        }
                    }
                }
                // elementNode is read without a null check. A non-null LayoutGroup must therefore
                // carry an elementNode with a non-null items list. Its elements are handled
                // exactly like the config's own elementList.
                LayoutGroup layoutElements = (LayoutGroup) ((ValuePair) layoutTree.first).second;
                if (layoutElements != null) {
                    ArrayList elements = (ArrayList) layoutElements.elementNode.items;
                    int elementCount = elements.size();
                    int elementIndex = 0;
                    while (elementIndex < elementCount) {
                        ElementEntry element = (ElementEntry) elements.get(elementIndex);
                        elementIndex++;
                        ImageContent image = (ImageContent) element.content.image;
                        if (image != null) {
                            AssetRequest asset = image.asset;
                            if (asset != null) {
                                assets.add(asset);
                            }
                        }
                        ValuePair imagePair = (ValuePair) element.content.imageList;
                        if (imagePair != null) {
                            ArrayList images = (ArrayList) imagePair.first;
                            int imageCount = images.size();
                            int imageIndex = 0;
                            while (imageIndex < imageCount) {
                                AssetRequest asset = ((ImageContent) images.get(imageIndex)).asset;
                                imageIndex++;
                                if (asset != null) {
                                    assets.add(asset);
                                }
                            }
                        }
                    }
                }
                // In the first MediaGroup, secondaryNode is read as the ValueHolder head, listNode
                // as the list holder and primaryNode as a bare image.
                MediaGroup firstMediaHead = (MediaGroup) ((ValuePair) layoutTree.second).first;
                if (firstMediaHead != null) {
                    ValueHolder headNode = (ValueHolder) firstMediaHead.secondaryNode;
                    if (headNode != null) {
                        ImageContent image = (ImageContent) ((ValuePair) headNode.second).second;
                        if (image != null) {
                            AssetRequest asset = image.asset;
                            if (asset != null) {
                                assets.add(asset);
                            }
                        }
                    }
                }
                MediaGroup firstMediaList = (MediaGroup) ((ValuePair) layoutTree.second).first;
                if (firstMediaList != null) {
                    ListHolder listNode = (ListHolder) firstMediaList.listNode;
                    if (listNode != null) {
                        ImageContent image = (ImageContent) ((ValuePair) listNode.payload).second;
                        if (image != null) {
                            AssetRequest asset = image.asset;
                            if (asset != null) {
                                assets.add(asset);
                            }
                        }
                    }
                }
                MediaGroup firstMediaImage = (MediaGroup) ((ValuePair) layoutTree.second).first;
                if (firstMediaImage != null) {
                    // primaryNode is cast straight to ImageContent, with no holder in between.
                    ImageContent image = (ImageContent) firstMediaImage.primaryNode;
                    if (image != null) {
                        AssetRequest asset = image.asset;
                        if (asset != null) {
                            assets.add(asset);
                        }
                    }
                }
                // The second MediaGroup gives its fields different roles from the first.
                // primaryNode is the ValueHolder head, secondaryNode is the ListHolder and the
                // bare image is imageNode. A change to one MediaGroup walk does not carry over to
                // the other.
                MediaGroup secondMediaPrimary = (MediaGroup) ((ValuePair) layoutTree.second).second;
                if (secondMediaPrimary != null) {
                    ValueHolder headNode = (ValueHolder) secondMediaPrimary.primaryNode;
                    if (headNode != null) {
                        ImageContent image = (ImageContent) ((ValuePair) headNode.second).second;
                        if (image != null) {
                            AssetRequest asset = image.asset;
                            if (asset != null) {
                                assets.add(asset);
                            }
                        }
                    }
                }
                MediaGroup secondMediaSecondary = (MediaGroup) ((ValuePair) layoutTree.second).second;
                if (secondMediaSecondary != null) {
                    ListHolder listNode = (ListHolder) secondMediaSecondary.secondaryNode;
                    if (listNode != null) {
                        // secondaryNode here holds a ListHolder whose payload pair keeps the image
                        // on its second side.
                        ImageContent image = (ImageContent) ((ValuePair) listNode.payload).second;
                        if (image != null) {
                            AssetRequest asset = image.asset;
                            if (asset != null) {
                                assets.add(asset);
                            }
                        }
                    }
                }
                MediaGroup secondMediaImage = (MediaGroup) ((ValuePair) layoutTree.second).second;
                if (secondMediaImage != null) {
                    // imageNode is read only on this second group; the first group's bare image
                    // comes from primaryNode instead.
                    ImageContent image = (ImageContent) secondMediaImage.imageNode;
                    if (image != null) {
                        AssetRequest asset = image.asset;
                        if (asset != null) {
                            assets.add(asset);
                        }
                    }
                }
                MediaGroup secondMediaElements = (MediaGroup) ((ValuePair) layoutTree.second).second;
                if (secondMediaElements != null) {
                    // elementNode is cast to ListHolder and its items are dereferenced unchecked,
                    // so a non-null second MediaGroup must supply both.
                    ArrayList elements = (ArrayList) ((ListHolder) secondMediaElements.elementNode).items;
                    int elementCount = elements.size();
                    int elementIndex = 0;
                    while (elementIndex < elementCount) {
                        ElementEntry element = (ElementEntry) elements.get(elementIndex);
                        elementIndex++;
                        ImageContent image = (ImageContent) element.content.image;
                        if (image != null) {
                            AssetRequest asset = image.asset;
                            if (asset != null) {
                                assets.add(asset);
                            }
                        }
                        ValuePair imagePair = (ValuePair) element.content.imageList;
                        if (imagePair != null) {
                            ArrayList images = (ArrayList) imagePair.first;
                            int imageCount = images.size();
                            int imageIndex = 0;
                            while (imageIndex < imageCount) {
                                AssetRequest asset = ((ImageContent) images.get(imageIndex)).asset;
                                imageIndex++;
                                if (asset != null) {
                                    assets.add(asset);
                                }
                            }
                        }
                    }
                }
            }
        }
        // A new list is built on every call, so callers may modify it without changing the ad's
        // fields.
        return assets;
    }

    // Gathers every tracker nested in the ad's configs.
    public final ArrayList collectTrackers() {
        // Mixes two kinds of entries. One kind is whole tracker lists copied from the config; the
        // other is the ImageFallback of each image on the paths collectMediaFiles uses for assets.
        // isReady casts every entry to ImageFallback, so every merged list has to hold only
        // ImageFallback objects for isReady to complete.
        ArrayList trackers = new ArrayList<>();
        ArrayList configs = this.configWithIds;
        int configCount = configs.size();
        int configIndex = 0;
        while (configIndex < configCount) {
            ConfigEntry entry = (ConfigEntry) configs.get(configIndex);
            configIndex++;
            // For each config, the four direct tracker sources are merged before any image
            // fallbacks, so their entries come first in that config's share of the result.
            PairNode trackerPair = entry.trackerPair;
            if (trackerPair != null) {
                // The holder and its items may each be null; either case contributes nothing.
                ListHolder pairList = (ListHolder) trackerPair.first;
                if (pairList != null) {
                    ArrayList items = (ArrayList) pairList.items;
                    if (items != null) {
                        trackers.addAll(items);
                    }
                }
            }
            ValueHolder trackerHolder = entry.trackerHolder;
            if (trackerHolder != null) {
                // trackerSet.trackers goes to addAll unchecked, so a non-null TrackerSet must
                // carry a non-null list.
                TrackerSet trackerSet = (TrackerSet) trackerHolder.second;
                if (trackerSet != null) {
                    trackers.addAll((ArrayList) trackerSet.trackers);
                }
            }
            ElementGroup trackerGroup = entry.trackerGroup;
            if (trackerGroup != null) {
                // trackerList must be non-null whenever trackerGroup is set, because addAll throws
                // NullPointerException on a null collection.
                trackers.addAll((ArrayList) trackerGroup.trackerList);
            }
            ElementGroup extraGroup = entry.extraGroup;
            if (extraGroup != null) {
                // In this group, extraNode is read as a plain ArrayList of trackers. In the
                // layout's ElementGroup, the same field is read as a PairNode.
                ArrayList extraItems = (ArrayList) extraGroup.extraNode;
                if (extraItems != null) {
                    trackers.addAll(extraItems);
                }
            }
            ListHolder elementList = entry.elementList;
            if (elementList != null) {
                ArrayList elements = (ArrayList) elementList.items;
                int elementCount = elements.size();
                int elementIndex = 0;
                while (elementIndex < elementCount) {
                    ElementEntry element = (ElementEntry) elements.get(elementIndex);
                    elementIndex++;
                    // Each element yields its image's fallback, then each non-null fallback in its
                    // imageList, then all items of its trackerList. Example: image fallback F1, an
                    // imageList whose fallbacks are F2 and null, and trackerList items [T1, T2]
                    // give F1, F2, T1, T2.
                    ImageContent image = (ImageContent) element.content.image;
                    if (image != null) {
                        ImageFallback fallback = image.fallback;
                        if (fallback != null) {
                            trackers.add(fallback);
                        }
                    }
                    ValuePair imagePair = (ValuePair) element.content.imageList;
                    if (imagePair != null) {
                        ArrayList images = (ArrayList) imagePair.first;
                        int imageCount = images.size();
                        int imageIndex = 0;
                        while (imageIndex < imageCount) {
                            ImageFallback fallback = ((ImageContent) images.get(imageIndex)).fallback;
                            imageIndex++;
                            if (fallback != null) {
                                trackers.add(fallback);
                            }
                        }
                    }
                    // The element's trackerList is gathered only here; collectMediaFiles does not
                    // visit it.
                    ListHolder trackerList = (ListHolder) element.content.trackerList;
                    if (trackerList != null) {
                        ArrayList items = (ArrayList) trackerList.items;
                        if (items != null) {
                            trackers.addAll(items);
                        }
                    }
                }
            }
            // The layout walk repeats the image slots of collectMediaFiles in the same order,
            // taking fallback instead of asset. Keeping the two walks in step keeps isReady
            // checking the same images for both assets and fallbacks.
            ValueHolder layoutTree = entry.layoutTree;
            if (layoutTree != null) {
                ElementGroup groupHead = (ElementGroup) ((ValuePair) layoutTree.first).first;
                if (groupHead != null) {
                    ValueHolder headNode = (ValueHolder) groupHead.headNode;
                    if (headNode != null) {
                        ImageContent image = (ImageContent) ((ValuePair) headNode.second).second;
                        if (image != null) {
                            ImageFallback fallback = image.fallback;
                            if (fallback != null) {
                                trackers.add(fallback);
                            }
                        }
                    }
                }
                ElementGroup groupList = (ElementGroup) ((ValuePair) layoutTree.first).first;
                if (groupList != null) {
                    ListHolder listNode = (ListHolder) groupList.listNode;
                    if (listNode != null) {
                        ImageContent image = (ImageContent) ((ValuePair) listNode.payload).second;
                        if (image != null) {
                            ImageFallback fallback = image.fallback;
                            if (fallback != null) {
                                trackers.add(fallback);
                            }
                        }
                    }
                }
                // Two blocks read the ElementGroup's PairNode, one per side, so a single PairNode
                // can yield two fallbacks.
                ElementGroup groupPair = (ElementGroup) ((ValuePair) layoutTree.first).first;
                if (groupPair != null) {
                    PairNode pairNode = (PairNode) groupPair.extraNode;
                    if (pairNode != null) {
                        ImageContent image = (ImageContent) ((ValuePair) pairNode.first).second;
                        if (image != null) {
                            ImageFallback fallback = image.fallback;
                            if (fallback != null) {
                                trackers.add(fallback);
                            }
                        }
                    }
                }
                ElementGroup groupSecondPair = (ElementGroup) ((ValuePair) layoutTree.first).first;
                if (groupSecondPair != null) {
                    PairNode pairNode = (PairNode) groupSecondPair.extraNode;
                    if (pairNode != null) {
                        ImageContent image = (ImageContent) ((ValuePair) pairNode.second).second;
                        if (image != null) {
                            ImageFallback fallback = image.fallback;
                            if (fallback != null) {
                                trackers.add(fallback);
                            }
                        }
                    }
                }
                LayoutGroup layoutHead = (LayoutGroup) ((ValuePair) layoutTree.first).second;
                if (layoutHead != null) {
                    ValueHolder headNode = layoutHead.headNode;
                    if (headNode != null) {
                        // The LayoutGroup slots follow the same holder shapes as in
                        // collectMediaFiles: head via ValueHolder, list via payload, pair via both
                        // sides.
                        ImageContent image = (ImageContent) ((ValuePair) headNode.second).second;
                        if (image != null) {
                            ImageFallback fallback = image.fallback;
                            if (fallback != null) {
                                trackers.add(fallback);
                            }
                        }
                    }
                }
                LayoutGroup layoutList = (LayoutGroup) ((ValuePair) layoutTree.first).second;
                if (layoutList != null) {
                    ListHolder listNode = layoutList.listNode;
                    if (listNode != null) {
                        ImageContent image = (ImageContent) ((ValuePair) listNode.payload).second;
                        if (image != null) {
                            ImageFallback fallback = image.fallback;
                            if (fallback != null) {
                                trackers.add(fallback);
                            }
                        }
                    }
                }
                LayoutGroup layoutPair = (LayoutGroup) ((ValuePair) layoutTree.first).second;
                if (layoutPair != null) {
                    PairNode pairNode = layoutPair.pairNode;
                    if (pairNode != null) {
                        ImageContent image = (ImageContent) ((ValuePair) pairNode.first).second;
                        if (image != null) {
                            ImageFallback fallback = image.fallback;
                            if (fallback != null) {
                                trackers.add(fallback);
                            }
                        }
                    }
                }
                LayoutGroup layoutSecondPair = (LayoutGroup) ((ValuePair) layoutTree.first).second;
                if (layoutSecondPair != null) {
                    PairNode pairNode = layoutSecondPair.pairNode;
                    if (pairNode != null) {
                        ImageContent image = (ImageContent) ((ValuePair) pairNode.second).second;
                        if (image != null) {
                            ImageFallback fallback = image.fallback;
                            if (fallback != null) {
                                trackers.add(fallback);
                            }
                        }
                    }
                }
                // Elements in the LayoutGroup also contribute their trackerList items, the same
                // way the config's elementList does.
                LayoutGroup layoutElements = (LayoutGroup) ((ValuePair) layoutTree.first).second;
                if (layoutElements != null) {
                    ArrayList elements = (ArrayList) layoutElements.elementNode.items;
                    int elementCount = elements.size();
                    int elementIndex = 0;
                    while (elementIndex < elementCount) {
                        ElementEntry element = (ElementEntry) elements.get(elementIndex);
                        elementIndex++;
                        ImageContent image = (ImageContent) element.content.image;
                        if (image != null) {
                            ImageFallback fallback = image.fallback;
                            if (fallback != null) {
                                trackers.add(fallback);
                            }
                        }
                        ValuePair imagePair = (ValuePair) element.content.imageList;
                        if (imagePair != null) {
                            ArrayList images = (ArrayList) imagePair.first;
                            int imageCount = images.size();
                            int imageIndex = 0;
                            while (imageIndex < imageCount) {
                                ImageFallback fallback = ((ImageContent) images.get(imageIndex)).fallback;
                                imageIndex++;
                                if (fallback != null) {
                                    trackers.add(fallback);
                                }
                            }
                        }
                        ListHolder trackerList = (ListHolder) element.content.trackerList;
                        if (trackerList != null) {
                            ArrayList items = (ArrayList) trackerList.items;
                            if (items != null) {
                                trackers.addAll(items);
                            }
                        }
                    }
                }
                // MediaGroup field roles match collectMediaFiles. The first group's head is
                // secondaryNode and its bare image is primaryNode; the second group's head is
                // primaryNode.
                MediaGroup firstMediaHead = (MediaGroup) ((ValuePair) layoutTree.second).first;
                if (firstMediaHead != null) {
                    ValueHolder headNode = (ValueHolder) firstMediaHead.secondaryNode;
                    if (headNode != null) {
                        ImageContent image = (ImageContent) ((ValuePair) headNode.second).second;
                        if (image != null) {
                            ImageFallback fallback = image.fallback;
                            if (fallback != null) {
                                trackers.add(fallback);
                            }
                        }
                    }
                }
                MediaGroup firstMediaList = (MediaGroup) ((ValuePair) layoutTree.second).first;
                if (firstMediaList != null) {
                    ListHolder listNode = (ListHolder) firstMediaList.listNode;
                    if (listNode != null) {
                        ImageContent image = (ImageContent) ((ValuePair) listNode.payload).second;
                        if (image != null) {
                            ImageFallback fallback = image.fallback;
                            if (fallback != null) {
                                trackers.add(fallback);
                            }
                        }
                    }
                }
                MediaGroup firstMediaImage = (MediaGroup) ((ValuePair) layoutTree.second).first;
                if (firstMediaImage != null) {
                    ImageContent image = (ImageContent) firstMediaImage.primaryNode;
                    if (image != null) {
                        ImageFallback fallback = image.fallback;
                        if (fallback != null) {
                            trackers.add(fallback);
                        }
                    }
                }
                MediaGroup secondMediaPrimary = (MediaGroup) ((ValuePair) layoutTree.second).second;
                if (secondMediaPrimary != null) {
                    ValueHolder headNode = (ValueHolder) secondMediaPrimary.primaryNode;
                    if (headNode != null) {
                        ImageContent image = (ImageContent) ((ValuePair) headNode.second).second;
                        if (image != null) {
                            ImageFallback fallback = image.fallback;
                            if (fallback != null) {
                                trackers.add(fallback);
                            }
                        }
                    }
                }
                MediaGroup secondMediaSecondary = (MediaGroup) ((ValuePair) layoutTree.second).second;
                if (secondMediaSecondary != null) {
                    ListHolder listNode = (ListHolder) secondMediaSecondary.secondaryNode;
                    if (listNode != null) {
                        ImageContent image = (ImageContent) ((ValuePair) listNode.payload).second;
                        if (image != null) {
                            ImageFallback fallback = image.fallback;
                            if (fallback != null) {
                                trackers.add(fallback);
                            }
                        }
                    }
                }
                // Only the second MediaGroup has an imageNode slot read here, matching the asset
                // walk.
                MediaGroup secondMediaImage = (MediaGroup) ((ValuePair) layoutTree.second).second;
                if (secondMediaImage != null) {
                    ImageContent image = (ImageContent) secondMediaImage.imageNode;
                    if (image != null) {
                        ImageFallback fallback = image.fallback;
                        if (fallback != null) {
                            trackers.add(fallback);
                        }
                    }
                }
                // elementNode is cast to ListHolder here, whereas LayoutGroup exposes it already
                // typed; in both cases items must be non-null.
                MediaGroup secondMediaElements = (MediaGroup) ((ValuePair) layoutTree.second).second;
                if (secondMediaElements != null) {
                    ArrayList elements = (ArrayList) ((ListHolder) secondMediaElements.elementNode).items;
                    int elementCount = elements.size();
                    int elementIndex = 0;
                    while (elementIndex < elementCount) {
                        ElementEntry element = (ElementEntry) elements.get(elementIndex);
                        elementIndex++;
                        ImageContent image = (ImageContent) element.content.image;
                        if (image != null) {
                            ImageFallback fallback = image.fallback;
                            if (fallback != null) {
                                trackers.add(fallback);
                            }
                        }
                        ValuePair imagePair = (ValuePair) element.content.imageList;
                        if (imagePair != null) {
                            ArrayList images = (ArrayList) imagePair.first;
                            int imageCount = images.size();
                            int imageIndex = 0;
                            while (imageIndex < imageCount) {
                                ImageFallback fallback = ((ImageContent) images.get(imageIndex)).fallback;
                                imageIndex++;
                                if (fallback != null) {
                                    trackers.add(fallback);
                                }
                            }
                        }
                        ListHolder trackerList = (ListHolder) element.content.trackerList;
                        if (trackerList != null) {
                            ArrayList items = (ArrayList) trackerList.items;
                            if (items != null) {
                                trackers.addAll(items);
                            }
                        }
                    }
                }
            }
        }
        // A new list on each call, like collectMediaFiles. Its order follows the traversal, and
        // duplicates are kept.
        return trackers;
    }

    /**
     * Returns true only when every collected asset has satisfied set and every collected tracker
     * entry has completed set. Both lists are rebuilt on each call, so the whole tree is walked
     * every time and the result reflects the current flags. Assets are checked first, and when one
     * is pending the method returns before collectTrackers runs. Example: a satisfied movie plus
     * an unsatisfied postview image returns false at the second asset.
     */
    public final boolean isReady() {
        ArrayList assets = collectMediaFiles();
        Iterator iter = assets.iterator();
        while (iter.hasNext()) {
            // Stops at the first unsatisfied asset, so later assets are not examined.
            if (!((AssetRequest) iter.next()).satisfied) {
                return false;
            }
        }
        // Every entry is cast to ImageFallback. A config tracker list holding any other type
        // throws ClassCastException here instead of yielding false.
        Iterator iter1 = collectTrackers().iterator();
        while (iter1.hasNext()) {
            if (!((ImageFallback) iter1.next()).completed) {
                return false;
            }
        }
        // Also reached when both lists are empty of pending entries. With no configs, the answer
        // depends on the top-level images alone.
        return true;
    }

    @Override
    public final String toString() {
        // Fields are written in a fixed order that differs from declaration order. String fields
        // are wrapped in single quotes; the rest print through their own toString, and null values
        // appear as null.
        StringBuilder builder = new StringBuilder("Ad{jsonString='");
        builder.append(this.jsonString).append('\'');
        builder.append(", ots='").append(this.ots).append('\'');
        builder.append(", timestampMs=").append(this.timestampMs);
        builder.append(", ccId=").append(this.ccId);
        int capType = this.frequencyCapType;
        // Nested ternary over the cap code. Tracing 2: 2 != 1 is true, then 2 != 2 is false, so
        // START is chosen. Tracing 5 runs through all three tests and yields the literal text
        // null.
        builder.append(", frequencyCapType=").append(capType != 1 ? capType != 2 ? capType != 3 ? "null" : "VIEW_THROUGH" : "START" : "NONE");
        builder.append(", campaignEndTimestampMs=").append(this.campaignEndTimestampMs);
        builder.append(", screenRatio=").append(this.screenRatio);
        builder.append(", movieSize=").append(this.movieSize);
        builder.append(", movieLengthMs=").append(this.movieLengthMs);
        builder.append(", sdkRedirectType=").append(this.sdkRedirectType);
        builder.append(", appUrl='").append(this.appUrl).append('\'');
        // Slot id lists print in ArrayList's bracketed, comma-separated form, each element through
        // its own toString.
        builder.append(", blackListedSlotIds=").append(this.blackListedSlotIds);
        builder.append(", whiteListedSlotIds=").append(this.whiteListedSlotIds);
        // Asset fields print through AssetRequest's own toString, so their detail depends on that
        // class.
        builder.append(", movie=").append(this.movie);
        builder.append(", previewImage=").append(this.previewImage);
        builder.append(", postviewImage=").append(this.postviewImage);
        builder.append(", adParameter='").append(this.adParameter).append('\'');
        builder.append(", restriction=").append(this.restriction);
        builder.append(", advertiserName='").append(this.advertiserName).append('\'');
        builder.append(", buttonText='").append(this.buttonText).append('\'');
        builder.append(", slotToConfigIds=").append(this.slotToConfigIds);
        builder.append(", configWithIds=").append(this.configWithIds);
        builder.append(", extraTrackingBeacons=").append(this.extraTrackingBeacons);
        builder.append(", vast=").append(this.vast);
        builder.append(", vimpMs=").append(this.vimpMs);
        builder.append(", thirdPartyAdFeature=").append(this.thirdPartyAdFeature);
        // The label is written here, and TextUtil.finish adds the flag and the closing brace; its
        // result is the returned string.
        builder.append(", deletedByCachedAdOperation=");
        return TextUtil.finish(builder, this.deletedByCachedAdOperation, '}');
    }
}
