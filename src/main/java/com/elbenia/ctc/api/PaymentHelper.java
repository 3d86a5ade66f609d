/*
 * Groups the payment data models: Gson-mapped responses for transactions and subscriptions, plus a
 * purchase record built through setters. Validity chains downward: a TransactionResponse is valid
 * only if its TransactionModel is, that model only if its SubscriptionModel is, and a subscription
 * only if its bundleId is non-null; list responses require every element to pass. PurchaseModel,
 * TransactionModel and SubscriptionModel are Parcelable, and each writes fields in exactly the
 * order its Parcel constructor reads them. Enums go into a parcel as their ordinal, with -1 for
 * null, so the parcel format depends on the declaration order of the enum constants.
 */
package com.elbenia.ctc.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentHelper {
    public enum TransactionObjectType {
        @SerializedName("project")
        PROJECT("project"),
        @SerializedName("season")
        SEASON("season"),
        @SerializedName("track")
        TRACK("track");

        /**
         * Repeats the JSON string so code can get the wire form without Gson.
         */
        private final String value;

        TransactionObjectType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Prints the wire string rather than the constant name, e.g. PROJECT prints "project"; the
         * models' toString output relies on this.
         */
        @Override
        public String toString() {
            return value;
        }
    }


    /**
     * Response to a device authorisation call; it counts as valid only when the server reported
     * the status OK.
     */
    public static class AuthSubscriptionDeviceModel extends BaseModel {
        private static final String STATUS_OK = "OK";
        private String status;

        public String getStatus() {
            return status;
        }

        @Override
        public boolean isValid() {
            // The null check comes first so a missing status yields false instead of throwing; the
            // match is case-sensitive, so "ok" is invalid.
            return status != null && status.equals(STATUS_OK);
        }
    }


    /**
     * A purchase to report, filled through setters rather than from JSON; all fields are boxed or
     * object types, so each may be null. It is Parcelable but not a BaseModel, so it has no
     * isValid check.
     */
    public static class PurchaseModel implements Parcelable {
        private Long subId;
        private Long objectId;
        private TransactionObjectType transactionObjectType;
        private String receiptJson;

        public PurchaseModel() {
        }

        public Long getSubId() {
            return subId;
        }

        public Long getObjectId() {
            return objectId;
        }

        public TransactionObjectType getTransactionObjectType() {
            return transactionObjectType;
        }

        public String getReceiptJson() {
            return receiptJson;
        }

        /**
         * Equal only to an object of exactly the same class whose four fields all match; two nulls
         * count as equal, and the enum is compared by identity.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            PurchaseModel that = (PurchaseModel) o;

            return (subId != null ? subId.equals(that.subId) : that.subId == null)
                    && (objectId != null ? objectId.equals(that.objectId) : that.objectId == null)
                    && transactionObjectType == that.transactionObjectType
                    && (receiptJson != null ? receiptJson.equals(that.receiptJson) : that.receiptJson == null);

        }

        @Override
        public int hashCode() {
            // Combines the fields with the usual multiply-by-31 scheme, counting null as 0, so a
            // model with every field null hashes to 0; it uses the same fields as equals, which
            // keeps the two consistent.
            int result = subId != null ? subId.hashCode() : 0;
            result = 31 * result + (objectId != null ? objectId.hashCode() : 0);
            result = 31 * result + (transactionObjectType != null ? transactionObjectType.hashCode() : 0);
            result = 31 * result + (receiptJson != null ? receiptJson.hashCode() : 0);
            return result;
        }

        public void setSubId(Long subId) {
            this.subId = subId;
        }

        public void setObjectId(Long objectId) {
            this.objectId = objectId;
        }

        public void setTransactionObjectType(TransactionObjectType transactionObjectType) {
            this.transactionObjectType = transactionObjectType;
        }

        public void setReceiptJson(String resiptJson) {
            this.receiptJson = resiptJson;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * writeValue is used for the Long fields so a null survives the round trip, which
         * writeLong could not do; the order here must match the Parcel constructor below.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(this.subId);
            dest.writeValue(this.objectId);
            // Stores the enum as its ordinal, with -1 for null, e.g. TRACK is written as 2.
            dest.writeInt(this.transactionObjectType == null ? -1 : this.transactionObjectType.ordinal());
            dest.writeString(this.receiptJson);
        }

        /**
         * Reads the fields back in the order writeToParcel wrote them; the Long class loader is
         * passed so readValue can rebuild the boxed values.
         */
        protected PurchaseModel(Parcel in) {
            this.subId = (Long) in.readValue(Long.class.getClassLoader());
            this.objectId = (Long) in.readValue(Long.class.getClassLoader());
            int tmpTransactionObjectType = in.readInt();
            // Turns the ordinal back into a constant, e.g. 2 becomes TRACK; any value other than
            // -1 outside the constant range would throw ArrayIndexOutOfBoundsException.
            this.transactionObjectType = tmpTransactionObjectType == -1 ? null : TransactionObjectType.values()[tmpTransactionObjectType];
            this.receiptJson = in.readString();
        }

        /**
         * The Android Parcelable contract requires this static CREATOR to rebuild instances and to
         * allocate typed arrays.
         */
        public static final Creator<PurchaseModel> CREATOR = new Creator<PurchaseModel>() {
            @Override
            public PurchaseModel createFromParcel(Parcel source) {
                return new PurchaseModel(source);
            }

            @Override
            public PurchaseModel[] newArray(int size) {
                return new PurchaseModel[size];
            }
        };

        /**
         * Includes the full receipt JSON in the output.
         */
        @Override
        public String toString() {
            return "PurchaseModel{" +
                    "subId=" + subId +
                    ", objectId=" + objectId +
                    ", transactionObjectType=" + transactionObjectType +
                    ", resiptJson='" + receiptJson + '\'' +
                    '}';
        }
    }


    /**
     * List of transactions; it is valid only if every transaction has a valid subscription, and an
     * empty list is valid.
     */
    public static class TransactionsResponse extends BaseListDataResponse<TransactionModel> {
    }

    /**
     * A single-transaction response in which the JSON key "status" holds the transaction object
     * itself.
     */
    public static class TransactionResponse extends BaseModel {
        @SerializedName("status")
        private TransactionModel model;
        /**
         * Boxed so that a missing "expired_at" key leaves it null rather than 0.
         */
        @SerializedName("expired_at")
        private Long expiredAt;

        @Override
        public boolean isValid() {
            // Delegates to the transaction, so a missing transaction or one without a valid
            // subscription makes the whole response invalid.
            return model != null && model.isValid();
        }

        public TransactionModel getModel() {
            return model;
        }

        public Long getExpiredAt() {
            return expiredAt;
        }
    }

    /**
     * List of subscriptions; each needs a non-null bundleId for the list to be valid.
     */
    public static class SubscriptionsResponse extends BaseListDataResponse<SubscriptionModel> {
    }

    /**
     * A transaction record from the API, holding the nested subscription it belongs to; it is also
     * Parcelable. Its primitive fields stay 0 when their keys are absent, while objectId can be
     * null.
     */
    public static class TransactionModel extends BaseModel implements Parcelable {
        private long id;
        @SerializedName("sub_id")
        private long subId;
        @SerializedName("object_id")
        private Long objectId;

        @SerializedName("object_type")
        private TransactionObjectType objectType;
        @SerializedName("expired_at")
        private long expiredAt;
        @SerializedName("sub")
        private SubscriptionModel subscription;

        @Override
        public boolean isValid() {
            // Validity depends only on the nested subscription, so a transaction whose
            // subscription lacks a bundleId is rejected even if its own fields are set.
            return subscription != null && subscription.isValid();
        }

        public long getId() {
            return id;
        }

        public long getSubId() {
            return subId;
        }

        public Long getObjectId() {
            return objectId;
        }

        public void setObjectId(Long objectId) {
            this.objectId = objectId;
        }

        public TransactionObjectType getObjectType() {
            return objectType;
        }

        public SubscriptionModel getSubscription() {
            return subscription;
        }

        @Override
        public String toString() {
            return "TransactionModel{" +
                    "id=" + id +
                    ", subId=" + subId +
                    ", objectId=" + objectId +
                    ", objectType=" + objectType +
                    ", subscription=" + subscription +
                    '}';
        }

        public long getExpiredAt() {
            return expiredAt;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The primitive fields use writeLong, while objectId uses writeValue to keep a null; the
         * order must match the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.id);
            dest.writeLong(this.subId);
            dest.writeValue(this.objectId);
            // The object type is written as its ordinal, with -1 for null, the same scheme
            // PurchaseModel uses.
            dest.writeInt(this.objectType == null ? -1 : this.objectType.ordinal());
            dest.writeLong(this.expiredAt);
            // writeParcelable records the subscription's class and then its own fields, and a null
            // subscription is allowed.
            dest.writeParcelable(this.subscription, 0);
        }

        public TransactionModel() {
        }

        /**
         * Reads in write order; a mismatch would shift every later field.
         */
        protected TransactionModel(Parcel in) {
            this.id = in.readLong();
            this.subId = in.readLong();
            this.objectId = (Long) in.readValue(Long.class.getClassLoader());
            int tmpObjectType = in.readInt();
            this.objectType = tmpObjectType == -1 ? null : TransactionObjectType.values()[tmpObjectType];
            this.expiredAt = in.readLong();
            // SubscriptionModel's class loader lets the parcel find that class's CREATOR.
            this.subscription = in.readParcelable(SubscriptionModel.class.getClassLoader());
        }

        public static final Creator<TransactionModel> CREATOR = new Creator<TransactionModel>() {
            @Override
            public TransactionModel createFromParcel(Parcel source) {
                return new TransactionModel(source);
            }

            @Override
            public TransactionModel[] newArray(int size) {
                return new TransactionModel[size];
            }
        };
    }

    /**
     * A subscription plan as sent by the API, with its prices, durations, view limit, ad flags and
     * content rules. It is valid as long as bundleId is present, and it is Parcelable so it can
     * travel inside a TransactionModel.
     */
    public static class SubscriptionModel extends BaseModel implements Parcelable {
        @Expose
        @SerializedName("id")
        private long id;
        @Expose
        @SerializedName("title")
        private String title;
        @Expose
        @SerializedName("cost")
        private long cost;
        @Expose
        @SerializedName("mobile_cost")
        private long mobileCost;
        @Expose
        @SerializedName("description")
        private String description;
        @Expose
        @SerializedName("selection_type")
        private SubscriptionSelectionType selectionType;
        @Expose
        @SerializedName("content_type")
        private TransactionObjectType contentType;
        @Expose
        @SerializedName("license_duration")
        private long licenseDuration;
        @Expose
        @SerializedName("playback_duration")
        private long playbackDuration;
        @Expose
        @SerializedName("views_limit")
        private long viewsLimit;
        @Expose
        @SerializedName("show_adv")
        private boolean showAdv;
        @Expose
        @SerializedName("for_paid_content")
        private boolean forPaidContent;
        @Expose
        @SerializedName("disabling_adv_sub")
        private boolean disablingAdvSub;
        @Expose
        @SerializedName("bundle_id")
        private String bundleId;
        @Expose
        @SerializedName("state")
        private boolean state;
        @Expose
        @SerializedName("content_selection_rule")
        private ContentSelectionRule selectionRule;

        public enum SubscriptionSelectionType {
            @SerializedName("all")
            ALL("all"),
            @SerializedName("all_from_list")
            ALL_FROM_LIST("all_from_list"),
            @SerializedName("one_from_list")
            ONE_FROM_LIST("one_from_list");

            private final String value;

            SubscriptionSelectionType(String value) {
                this.value = value;
            }

            public String getValue() {
                return value;
            }

            @Override
            public String toString() {
                return value;
            }
        }

        /**
         * Whether the plan covers free, paid or mixed content; it uses the same JSON and ordinal
         * scheme as the other enums.
         */
        public enum ContentSelectionRule {
            @SerializedName("only_free")
            ONLY_FREE("only_free"),
            @SerializedName("only_paid")
            ONLY_PAID("only_paid"),
            @SerializedName("mixed")
            MIXED("mixed");

            private final String value;

            ContentSelectionRule(String value) {
                this.value = value;
            }

            public String getValue() {
                return value;
            }

            @Override
            public String toString() {
                return value;
            }
        }

        /**
         * Enum fields print their wire strings because their toString is overridden.
         */
        @Override
        public String toString() {
            return "SubscriptionModel{" +
                    "id=" + id +
                    ", title='" + title + '\'' +
                    ", cost=" + cost +
                    ", mobileCost=" + mobileCost +
                    ", description='" + description + '\'' +
                    ", selectionType=" + selectionType +
                    ", contentType=" + contentType +
                    ", licenseDuration=" + licenseDuration +
                    ", playbackDuration=" + playbackDuration +
                    ", viewsLimit=" + viewsLimit +
                    ", showAdv=" + showAdv +
                    ", forPaidContent=" + forPaidContent +
                    ", disablingAdvSub=" + disablingAdvSub +
                    ", bundleId='" + bundleId + '\'' +
                    ", state=" + state +
                    ", selectionRule=" + selectionRule +
                    '}';
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getCost() {
            return cost;
        }

        public void setCost(long cost) {
            this.cost = cost;
        }

        public long getMobileCost() {
            return mobileCost;
        }

        public void setMobileCost(long mobileCost) {
            this.mobileCost = mobileCost;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public SubscriptionSelectionType getSelectionType() {
            return selectionType;
        }

        public void setSelectionType(SubscriptionSelectionType selectionType) {
            this.selectionType = selectionType;
        }

        public TransactionObjectType getContentType() {
            return contentType;
        }

        public void setContentType(TransactionObjectType contentType) {
            this.contentType = contentType;
        }

        public ContentSelectionRule getSelectionRule() {
            return selectionRule;
        }

        public void setSelectionRule(ContentSelectionRule selectionRule) {
            this.selectionRule = selectionRule;
        }

        public long getLicenseDuration() {
            return licenseDuration;
        }

        public void setLicenseDuration(long licenseDuration) {
            this.licenseDuration = licenseDuration;
        }

        public long getPlaybackDuration() {
            return playbackDuration;
        }

        public void setPlaybackDuration(long playbackDuration) {
            this.playbackDuration = playbackDuration;
        }

        public long getViewsLimit() {
            return viewsLimit;
        }

        public void setViewsLimit(long viewsLimit) {
            this.viewsLimit = viewsLimit;
        }

        public boolean isShowAdv() {
            return showAdv;
        }

        public void setShowAdv(boolean showAdv) {
            this.showAdv = showAdv;
        }

        public boolean isForPaidContent() {
            return forPaidContent;
        }

        public void setForPaidContent(boolean forPaidContent) {
            this.forPaidContent = forPaidContent;
        }

        public boolean isDisablingAdvSub() {
            return disablingAdvSub;
        }

        public void setDisablingAdvSub(boolean disablingAdvSub) {
            this.disablingAdvSub = disablingAdvSub;
        }

        public String getBundleId() {
            return bundleId;
        }

        public void setBundleId(String bundleId) {
            this.bundleId = bundleId;
        }

        public boolean isState() {
            return state;
        }

        public void setState(boolean state) {
            this.state = state;
        }

        /**
         * Only bundleId is checked, so an empty string passes while title, cost and the rest may
         * be missing.
         */
        @Override
        public boolean isValid() {
            return bundleId != null;
        }

        public SubscriptionModel() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes 16 values in a fixed order that the Parcel constructor must mirror: booleans as
         * bytes 1 or 0, and the three enums as ordinals with -1 for null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.id);
            dest.writeString(this.title);
            dest.writeLong(this.cost);
            dest.writeLong(this.mobileCost);
            dest.writeString(this.description);
            // selectionType and contentType are written as ordinals, with -1 standing for null.
            dest.writeInt(this.selectionType == null ? -1 : this.selectionType.ordinal());
            dest.writeInt(this.contentType == null ? -1 : this.contentType.ordinal());
            dest.writeLong(this.licenseDuration);
            dest.writeLong(this.playbackDuration);
            dest.writeLong(this.viewsLimit);
            // Parcel has no plain boolean writer used here, so each flag becomes a single byte.
            dest.writeByte(this.showAdv ? (byte) 1 : (byte) 0);
            dest.writeByte(this.forPaidContent ? (byte) 1 : (byte) 0);
            dest.writeByte(this.disablingAdvSub ? (byte) 1 : (byte) 0);
            dest.writeString(this.bundleId);
            dest.writeByte(this.state ? (byte) 1 : (byte) 0);
            // selectionRule is written last, so it must also be the last value read.
            dest.writeInt(this.selectionRule == null ? -1 : this.selectionRule.ordinal());
        }

        /**
         * Rebuilds the model field by field in write order; bytes become booleans, with any
         * non-zero value read as true.
         */
        protected SubscriptionModel(Parcel in) {
            this.id = in.readLong();
            this.title = in.readString();
            this.cost = in.readLong();
            this.mobileCost = in.readLong();
            this.description = in.readString();
            int tmpSelectionType = in.readInt();
            // The index -1 restores null, and any other value selects the constant at that
            // ordinal.
            this.selectionType = tmpSelectionType == -1 ? null : SubscriptionSelectionType.values()[tmpSelectionType];
            int tmpContentType = in.readInt();
            this.contentType = tmpContentType == -1 ? null : TransactionObjectType.values()[tmpContentType];
            this.licenseDuration = in.readLong();
            this.playbackDuration = in.readLong();
            this.viewsLimit = in.readLong();
            this.showAdv = in.readByte() != 0;
            this.forPaidContent = in.readByte() != 0;
            this.disablingAdvSub = in.readByte() != 0;
            this.bundleId = in.readString();
            this.state = in.readByte() != 0;
            int tmpSelectionRule = in.readInt();
            this.selectionRule = tmpSelectionRule == -1 ? null : ContentSelectionRule.values()[tmpSelectionRule];
        }

        /**
         * The CREATOR that readParcelable in TransactionModel depends on to rebuild the nested
         * subscription.
         */
        public static final Creator<SubscriptionModel> CREATOR = new Creator<SubscriptionModel>() {
            @Override
            public SubscriptionModel createFromParcel(Parcel source) {
                return new SubscriptionModel(source);
            }

            @Override
            public SubscriptionModel[] newArray(int size) {
                return new SubscriptionModel[size];
            }
        };
    }
}
