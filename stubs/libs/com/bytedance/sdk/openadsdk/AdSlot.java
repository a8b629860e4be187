// Stand-in for the ad SDK's ad request (com.bytedance.sdk.openadsdk): keeps the asked sizes.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    int width;
    int height;
    int count = 1;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        /**
         * Code id, deep-link flag, user id and orientation are dropped here; the real builder
         * keeps them.
         */
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.width = (int) width;
            slot.height = (int) height;
            return this;
        }

        public Builder setAdCount(int count) {
            slot.count = count;
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
