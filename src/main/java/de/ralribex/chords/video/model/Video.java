package de.ralribex.chords.video.model;

import java.util.Objects;

import java.util.Date;

import unnamed.DateUtil;

/**
 * Represents a video item.
 *
 * <p>
 * Encapsulates key fields of a video, including the video ID, title, channel title, description,
 * thumbnail URL, and publication date.
 * </p>
 */
public class Video {

  /** Unique video identifier. */
  private String videoId;

  /** Title of the video. */
  private String title;

  /** Name of the channel that published the video. */
  private String channelTitle;

  /** Description text of the video. */
  private String description;

  /** URL of the thumbnail image. */
  private String thumbnailUrl;

  /** Date and time when the video was published. */
  private Date publishedAt;

  public Video(String videoId, String title, String channelTitle, String description, String thumbnailUrl, Date publishedAt) {
    this.videoId = videoId;
    this.title = title;
    this.channelTitle = channelTitle;
    this.description = description;
    this.thumbnailUrl = thumbnailUrl;
    this.publishedAt = publishedAt;
  }

  /**
   * No-argument constructor leaves every field null until the setters are called.
   */
  public Video() {
  }

  /** @return Name of the channel that published the video. */
  public String getChannelTitle() {
    return channelTitle;
  }

  /** @return Description text of the video. */
  public String getDescription() {
    return description;
  }

  /** @return Date and time when the video was published. */
  public Date getPublishedAt() {
    return publishedAt;
  }

  /** @return URL to the video's thumbnail image. */
  public String getThumbnailUrl() {
    return thumbnailUrl;
  }

  /** @return Title of the video. */
  public String getTitle() {
    return title;
  }

  /** @return Video identifier. */
  public String getVideoId() {
    return videoId;
  }


  /** {@inheritDoc} */
  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (!(o instanceof Video))
      return false;
    Video video = (Video) o;

    // The five text fields must all match before the date is compared; any null field matches only
    // another null.
    boolean b = //
        java.util.Objects.equals(videoId, video.videoId) //
            && Objects.equals(title, video.title) //
            && Objects.equals(channelTitle, video.channelTitle) //
            && Objects.equals(description, video.description) //
            && Objects.equals(thumbnailUrl, video.thumbnailUrl);
    if (!b)
      return false;

    // Dates are compared after DateUtil.normalize, so two publish times that normalize to the same
    // value count as equal even when the raw Date objects differ.
    return DateUtil.normalize(publishedAt).compareTo(DateUtil.normalize(video.publishedAt)) == 0;
  }

  /** {@inheritDoc} */
  @Override
  public int hashCode() {
    // Standard 31-multiplier combination; a null field contributes 0, so an object built by the
    // empty constructor hashes to 0.
    int result = videoId != null ? videoId.hashCode() : 0;
    result = 31 * result + (title != null ? title.hashCode() : 0);
    result = 31 * result + (channelTitle != null ? channelTitle.hashCode() : 0);
    result = 31 * result + (description != null ? description.hashCode() : 0);
    result = 31 * result + (thumbnailUrl != null ? thumbnailUrl.hashCode() : 0);
    // The normalized publishedAt hash is used here, matching the normalized comparison in equals.
    result = 31 * result + (publishedAt != null ? DateUtil.normalize(publishedAt).hashCode() : 0);
    return result;
  }

  /**
   * Sets the channel title for this video.
   *
   * @param channelTitle Name of the channel to set
   */
  public void setChannelTitle(String channelTitle) {
    this.channelTitle = channelTitle;
  }

  /**
   * Sets the description for this video.
   *
   * @param description Description text to set
   */
  public void setDescription(String description) {
    this.description = description;
  }

  /**
   * Sets the published date for this video.
   *
   * @param publishedAt Date and time to set
   */
  public void setPublishedAt(Date publishedAt) {
    this.publishedAt = publishedAt;
  }

  /**
   * Sets the thumbnail URL for this video.
   *
   * @param thumbnailUrl URL to the thumbnail image to set
   */
  public void setThumbnailUrl(String thumbnailUrl) {
    this.thumbnailUrl = thumbnailUrl;
  }

  /**
   * Sets the title for this video.
   *
   * @param title Title string to set
   */
  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * Sets the video identifier for this item.
   *
   * @param videoId Unique video ID to set
   */
  public void setVideoId(String videoId) {
    this.videoId = videoId;
  }

  /** {@inheritDoc} */
  @Override
  public String toString() {
    return "Video{" + "videoId='" + videoId + '\'' //
        + ", title='" + title + '\'' //
        + ", channelTitle='" + channelTitle + '\'' //
        + ", description='" + description + '\'' //
        + ", publishedAt=" + publishedAt //
        + ", thumbnailUrl='" + thumbnailUrl + '\'' //
        + '}';
  }

}
