// Stand-in for NewbieGuide 2.4 com.app.hubert.guide.model.HighlightOptions (no artifact served):
// extras of a highlight, here the RelativeGuide shown beside it.
package com.app.hubert.guide.model;

public class HighlightOptions {
    public RelativeGuide relativeGuide;

    public static class Builder {
        private final HighlightOptions options = new HighlightOptions();

        public Builder setRelativeGuide(RelativeGuide relativeGuide) {
            options.relativeGuide = relativeGuide;
            return this;
        }

        public HighlightOptions build() {
            return options;
        }
    }
}
