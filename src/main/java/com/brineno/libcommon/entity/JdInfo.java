/*
 * Collects link parameters as strings through a fluent Builder, whose build() copies every field
 * into a new JdInfo. The Builder repeats all eleven fields. setSkuIdList fills two of them at
 * once: skuIds and skuCounts become parallel comma-joined lists built from the same pairs.
 * skuCounts has no setter of its own, so it is set only through setSkuIdList.
 */
package com.brineno.libcommon.entity;

import androidx.core.util.Pair;

public class JdInfo {

    public String skuIds;
    public String customerInfo;
    public String refer;
    public String positionId;
    public String webId;
    public String skuId;
    public String skuCounts;
    public String unionId;
    public String url;
    public String keyword;
    public String subUnionId;

    public static class Builder {

        public String skuIds;
        public String customerInfo;
        public String refer;
        public String positionId;
        public String webId;
        public String skuId;
        public String skuCounts;
        public String unionId;
        public String url;
        public String keyword;
        public String subUnionId;

        /**
         * Builds both strings in one pass so that position k in skuIds lines up with position k in
         * skuCounts. Example: ("a",2),("b",5) gives "a,b" and "2,5". A null pair still keeps its
         * comma slot: ("a",2), null, ("b",5) gives "a,,b" and "2,,5". A null first or second
         * appends the text "null". A null or empty array sets both fields to the empty string.
         */
        public Builder setSkuIdList(Pair<String, Integer>... skuIdList) {
            StringBuilder skuIdStr = new StringBuilder();
            StringBuilder skuCountStr = new StringBuilder();
            if (skuIdList != null) {
                for (int i = 0; i < skuIdList.length; i++) {
                    Pair<String, Integer> p = skuIdList[i];
                    if (p != null) {
                        skuIdStr.append(p.first);
                        skuCountStr.append(p.second);
                    }
                    // A comma goes after every entry except the last, so there is no trailing
                    // comma.
                    if (i < skuIdList.length - 1) {
                        skuIdStr.append(",");
                        skuCountStr.append(",");
                    }
                }
            }
            this.skuIds = skuIdStr.toString();
            this.skuCounts = skuCountStr.toString();
            // Returns the same builder so that calls can be chained.
            return Builder.this;
        }

        public Builder setCustomerInfo(String customerInfo) {
            this.customerInfo = customerInfo;
            return Builder.this;
        }

        public Builder setRefer(String refer) {
            this.refer = refer;
            return Builder.this;
        }

        public Builder setPositionId(String positionId) {
            this.positionId = positionId;
            return Builder.this;
        }

        public Builder setWebId(String webId) {
            this.webId = webId;
            return Builder.this;
        }

        /**
         * Independent of skuIds, and setting one does not touch the other.
         */
        public Builder setSkuId(String skuId) {
            this.skuId = skuId;
            return Builder.this;
        }

        public Builder setUnionId(String unionId) {
            this.unionId = unionId;
            return Builder.this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return Builder.this;
        }

        public Builder setKeyword(String keyword) {
            this.keyword = keyword;
            return Builder.this;
        }

        public Builder setSubUnionId(String subUnionId) {
            this.subUnionId = subUnionId;
            return Builder.this;
        }

        /**
         * Copies the fields by value into a new object, so later setter calls on the builder do
         * not change a JdInfo already built.
         */
        public JdInfo build() {
            JdInfo info = new JdInfo();
            info.unionId = this.unionId;
            info.webId = this.webId;
            info.skuId = this.skuId;
            info.skuIds = this.skuIds;
            info.skuCounts = this.skuCounts;
            info.refer = this.refer;
            info.subUnionId = this.subUnionId;
            info.positionId = this.positionId;
            info.customerInfo = this.customerInfo;
            info.url = this.url;
            info.keyword = this.keyword;
            return info;
        }
    }
}
