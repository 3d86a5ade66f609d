/*
 * Orders a list of VAST ads for playback. Ads with a nonzero sequence form a pod sorted by
 * sequence. Ads with sequence 0 are standalone, and invalid ones are filtered out with
 * VASTModelPostValidator up front. getNextVast walks the pod with currentVastPosition and
 * substitutes the next standalone ad whenever a pod ad fails validation. It serves standalone ads
 * in order only when there is no pod, and previousVast steps the active cursor back by one.
 */
package su.velleria.vast;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import su.velleria.vast.model.VASTModel;
import su.velleria.vast.processor.VASTModelPostValidator;

class AdPodsController {

    private ArrayList<VASTModel> vastModels;
    private ArrayList<VASTModel> vastPodsModels;
    private ArrayList<VASTModel> vastStandAloneModels;
    private int currentVastPosition;
    private int vastStandAlonePosition;

    AdPodsController(@NonNull ArrayList<VASTModel> vastModels) {
        this.vastModels = vastModels;
        currentVastPosition = 0;
        vastStandAlonePosition = 0;
        initVastModels();
    }

    private void initVastModels() {
        vastStandAloneModels = new ArrayList<>();
        vastPodsModels = new ArrayList<>();
        for (VASTModel vastModel : vastModels) {
            if (vastModel.getSequence() == 0) { // No sequence attribute
                vastStandAloneModels.add(vastModel);
            } else {
                vastPodsModels.add(vastModel);
            }
        }
        Collections.sort(vastPodsModels, new Comparator<VASTModel>() {
            @Override
            public int compare(VASTModel model1, VASTModel model2) {
                int sequence1 = model1.getSequence();
                int sequence2 = model2.getSequence();
                // Sorts ascending by sequence; Collections.sort is stable, so ads with equal
                // sequences keep their list order. For example, sequences 3, 1, 2 play as 1, 2, 3.
                return sequence1 > sequence2 ? 1 : sequence2 > sequence1 ? -1 : 0;
            }
        });
        // Standalone ads are validated once here, while pod ads are validated lazily in
        // getNextVast.
        Iterator<VASTModel> iterator = vastStandAloneModels.iterator();
        while (iterator.hasNext()) {
            VASTModel vastModel = iterator.next();
            if (!VASTModelPostValidator.validateModel(vastModel)) {
                iterator.remove();
            }
        }
    }

    @Nullable
    VASTModel getNextVast() {
        VASTModel vastModel;
        if (!vastPodsModels.isEmpty()) {
            if (currentVastPosition < vastPodsModels.size()) {
                vastModel = vastPodsModels.get(currentVastPosition++);
                if (VASTModelPostValidator.validateModel(vastModel)) {
                    return vastModel;
                } else {
                    if (vastStandAlonePosition < vastStandAloneModels.size()) {
                        vastModel = vastStandAloneModels.get(vastStandAlonePosition++);
                        return vastModel;
                    }
                    // With no fallback left, recurses to the next pod ad. Each call advances
                    // currentVastPosition, so the recursion stops at the pod's end.
                    return getNextVast();
                }
            }
        } else {
            if (vastStandAlonePosition < vastStandAloneModels.size()) {
                vastModel = vastStandAloneModels.get(vastStandAlonePosition++);
                return vastModel;
            }
        }
        return null;
    }

    /**
     * Rewinds only the cursor that getNextVast is driving, and never below 0. When there is a pod,
     * vastStandAlonePosition stays unchanged.
     */
    public void previousVast() {
        if (!vastPodsModels.isEmpty()) {
            if (currentVastPosition > 0) currentVastPosition--;
        } else {
            if (vastStandAlonePosition > 0) vastStandAlonePosition--;
        }
    }
}
