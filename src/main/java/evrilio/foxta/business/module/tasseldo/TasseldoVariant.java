/*
 * Settlement model that keeps its surveys in step with the terrain's layers. Each survey holds one
 * level per boundary: the reference level first, then one base level per layer, so three layers
 * give four levels. Adding or removing a layer or a survey updates the surveys, then runs the
 * change listeners in the order they were added. Load groups and the interpolation method change
 * without notifying them.
 */
package evrilio.foxta.business.module.tasseldo;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;

import evrilio.common.List2;
import evrilio.common.SmartList;
import evrilio.foxta.business.SoilLayer;
import evrilio.foxta.business.Terrain;

/**
 * Settlement model: the terrain, the surveys and the loads.
 */
public class TasseldoVariant {

    private final Terrain terrain = new Terrain();
    private final ObjectProperty<InterpolationMethod> interpolationMethod = new SimpleObjectProperty<>(InterpolationMethod.NEAREST_SURVEY);
    private boolean databaseSynchronized;
    private final List2<Survey> surveys = new SmartList<>();
    private final List2<TasseldoLoadGroup> loadGroups = new SmartList<>();
    private final List2<Runnable> changeListeners = new SmartList<>();

    public Terrain getTerrain() {
        return terrain;
    }

    public ObjectProperty<InterpolationMethod> interpolationMethodProperty() {
        return interpolationMethod;
    }

    public boolean isDatabaseSynchronized() {
        return databaseSynchronized;
    }

    public void setDatabaseSynchronized(boolean databaseSynchronized) {
        this.databaseSynchronized = databaseSynchronized;
    }

    /**
     * Appends a layer; every survey gets its base level.
     */
    public void addSoilAt(double baseCotation) {
        terrain.addSoilLayer(new SoilLayer(), baseCotation);
        for (Survey survey : surveys) {
            // Added last, to match the layer appended by addSoilLayer; a terrain with n layers
            // gives each survey n+1 levels.
            survey.levels.add(baseCotation);
        }
        fireChanged();
    }

    public void removeSoilAt(int index) {
        terrain.removeSoilLayerAt(index);
        for (Survey survey : surveys) {
            // Level 0 is the survey's top, so layer i has its base at level i+1; removing layer 1
            // drops level 2.
            survey.levels.remove(index + 1);
        }
        fireChanged();
    }

    public int getSurveyCount() {
        return surveys.size();
    }

    public Survey getSurveyAt(int index) {
        return surveys.get(index);
    }

    /**
     * The new survey takes the levels of the terrain.
     */
    public Survey addSurvey(String name, double x, double y) {
        Survey survey = new Survey(name, x, y);
        // First the reference level as level 0, then one base level per layer in layer order; a
        // terrain with no layers gives a one-level survey.
        survey.levels.add(terrain.getReferenceCotation());
        for (int i = 0; i < terrain.getSoilLayerCount(); i++) {
            survey.levels.add(terrain.getCotationAt(i));
        }
        surveys.add(survey);
        fireChanged();
        return survey;
    }

    public void removeSurveyAt(int index) {
        surveys.remove(index);
        fireChanged();
    }

    /**
     * The listener runs after a layer or a survey is added or removed.
     */
    public void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    private void fireChanged() {
        for (Runnable listener : changeListeners) {
            listener.run();
        }
    }

    public int getLoadGroupCount() {
        return loadGroups.size();
    }

    public TasseldoLoadGroup getLoadGroupAt(int index) {
        return loadGroups.get(index);
    }

    public void addLoadGroup(TasseldoLoadGroup loadGroup) {
        loadGroups.add(loadGroup);
    }

    public void setLoadGroupAt(int index, TasseldoLoadGroup loadGroup) {
        loadGroups.set(index, loadGroup);
    }
}
