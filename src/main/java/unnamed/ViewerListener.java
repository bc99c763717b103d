package unnamed;

import com.solronor.kakaoslide.api.model.KSlideDownloadMetaData;

/**
 * A viewer that can say whether its content streams a resource type.
 */
public interface ViewerListener {
    boolean hasResourceType(KSlideDownloadMetaData.ResourceDataType resourceDataType);
}
