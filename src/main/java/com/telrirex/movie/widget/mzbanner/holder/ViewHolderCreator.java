package com.telrirex.movie.widget.mzbanner.holder;

    /**
     * @param <VH> the {@link BannerHolder} type this creator returns
     */
    public interface ViewHolderCreator<VH extends BannerHolder> {

        VH createViewHolder();
    }
