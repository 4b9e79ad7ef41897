/*
 * Shows the horizontal and vertical lineic loads of a Tasplaq variant in two editable tables,
 * stacked one above the other, and edits them. Each table has its own row of add, delete, modify
 * and delete-all buttons. Both tables work on the variant held by the base class. Their selection
 * bridges point at the variant's two lineic load groups, and the listeners keep at most one table
 * with a selection. Cell edits and button actions both end in notifyInputPanel. The other methods
 * answer the graphical side: the views offered, the local transform for each plate mode, which
 * objects are visible, and whether every load passes validation.
 */
package evrilio.foxta.gui.datapanel;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import evrilio.common.List2;
import evrilio.common.Resource;
import evrilio.common.Sequence;
import evrilio.common.SmartList;
import evrilio.foxta.business.DefaultLocalTransformSpecification;
import evrilio.foxta.business.LocalTransformSpecification;
import evrilio.foxta.business.SelectableContainer;
import evrilio.foxta.business.ViewType;
import evrilio.foxta.business.foxtaobject.CoordinateSystem;
import evrilio.foxta.business.foxtaobject.CoordinateSystemInfo;
import evrilio.foxta.business.foxtaobject.DefaultFoxtaObjectVisibility;
import evrilio.foxta.business.foxtaobject.FoxtaObjectVisibility;
import evrilio.foxta.business.foxtaobject.Plate;
import evrilio.foxta.business.foxtaobject.VisibilityProvider;
import evrilio.foxta.business.module.tasplaq.TasplaqVariant;
import evrilio.foxta.gui.ARMIEButtonsPanel;
import evrilio.foxta.gui.MainFrame;
import evrilio.foxta.gui.MouseHoverInfo;
import evrilio.foxta.gui.print.printshot.GraphicsPrintShot;
import evrilio.foxta.gui.print.printshot.TasplaqGraphicsPrintShot;
import evrilio.foxta.gui.tablemodel.TasplaqHorizontalLineicLoadTableModel;
import evrilio.foxta.gui.tablemodel.TasplaqVerticalLineicLoadTableModel;

/**
 * - Panel to edit/view lineic loads in Tasplaq
 * Module.<br>- Panneau permettant de voir/d'éditer les charges linéiques des modules Tasplaq.
 */
public class TasplaqLineicLoadDataPanel extends AbstractDataPanel<TasplaqVariant>
    implements ActionListener {

  // Horizontal lineic loads table.
  // Tableau des chargements linéiques horizontaux.
  private final XTable _tableLineiquesHorizontales;  

  // Horizontal lineic loads buttons panel.
  // Panel des boutons pour les charges linéiques horizontales.
  private final ARMIEButtonsPanel pnlAjoutSuppLineiquesHorizontales;  

  // Vertical lineic loads table.
  // Tableau des chargements linéiques verticaux.
  private final XTable _tableLineiquesVerticales;
  
  // Vertical lineic loads buttons panel.
  // Panel des boutons pour les charges linéiques verticales.
  private final ARMIEButtonsPanel pnlAjoutSuppLineiquesVerticales;
  
  /**
   * Creates the panel for Tasplaq lineic loads.<br>
   * Création du panel des charges linéiques Tasplaq.
   */
  public TasplaqLineicLoadDataPanel(TasplaqVariant tasplaqVariant) {

    // The variant read everywhere below is an inherited field, not the constructor parameter, so
    // each use in this constructor comes after this super call.
    super(Resource.getLabel("panel_data_charges_lineiques"), tasplaqVariant);
    
    // Lineic loads - horizontal.
    // Chargements linéiques - horizontaux.
    TasplaqHorizontalLineicLoadTableModel thlltm = new TasplaqHorizontalLineicLoadTableModel(
        variant);
    // The table model is built on the variant, so the rows of this table are the variant's
    // horizontal lineic loads; the XTable wraps that model.
    _tableLineiquesHorizontales = new XTable(thlltm);
    _tableLineiquesHorizontales.getSelectionModel().addListSelectionListener(
        new XTable.SelectableListenerBridge(_tableLineiquesHorizontales) {

          // The bridge uses this container as the target of the table's row selection, so
          // selecting rows here acts on the horizontal lineic load group.
          public SelectableContainer getSelectableContainer() {

            return variant.getHorizontalLineicLoadsGroup();
          }

          public void valueChanged(javax.swing.event.ListSelectionEvent e) {

            // The inherited bridge behaviour runs first, so the group sees the new selection
            // before the other table is touched.
            super.valueChanged(e);
            // The guard stops an endless back-and-forth: clearing the vertical table fires its own
            // listener, but that table then has zero selected rows, so it does not clear this one
            // in return.
            if (_tableLineiquesHorizontales.getSelectedRowCount() > 0) {

              // clear the selection of the vertical lineic loads table
              // enlèvement de la sélection du tableau des chargements
              // linéiques verticaux
              _tableLineiquesVerticales.clearSelection();
            }
          }
        });

    // listener on the table model to notify the input panel of changes
    // écouteur sur le modèle de table pour notifier le panneau de saisie
    _tableLineiquesHorizontales.getDirectTableModel().addTableModelListener(new TableModelListener() {

      // Every model event (cell edit, added or removed row) reaches the input panel, so changes
      // made outside the buttons are reported too.
      public void tableChanged(TableModelEvent e) {

        notifyInputPanel();
      }
    });

    JScrollPane jspLineiquesHorizontales = new JScrollPane(_tableLineiquesHorizontales);
    jspLineiquesHorizontales.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    jspLineiquesHorizontales.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

    // The three column classes share the same editor type, so String, Double and Integer cells
    // edit the same way.
    _tableLineiquesHorizontales.setDefaultEditor(String.class, new SmartCellEditor());
    _tableLineiquesHorizontales.setDefaultEditor(Double.class, new SmartCellEditor());
    _tableLineiquesHorizontales.setDefaultEditor(Integer.class, new SmartCellEditor());
    // Double cells get a renderer that is handed the model itself, while Integer cells are only
    // centred.
    _tableLineiquesHorizontales.setDefaultRenderer(Double.class, new ColumnedFormattedRenderer(thlltm));
    _tableLineiquesHorizontales.setDefaultRenderer(Integer.class, new FoxtaRenderer(JTextField.CENTER));

    // The vertical gap of 1 pixel separates the scroll pane from anything added later to this
    // titled panel.
    JPanel jpTableLineiquesHorizontales = new JPanel(new BorderLayout(0, 1));
    jpTableLineiquesHorizontales.add(jspLineiquesHorizontales, BorderLayout.CENTER);
    jpTableLineiquesHorizontales.setBorder(BorderFactory.createTitledBorder(
        MainFrame.STANDARD_LINE_BORDER, Resource.getLabel("chargements_lineiques_horizontaux")));

    JPanel jpBoutonsLineiquesHorizontales = new JPanel(new BorderLayout());

    // jpWest is an empty filler in WEST, so the buttons sit at the right edge in EAST.
    JPanel jpWest = new JPanel();
    pnlAjoutSuppLineiquesHorizontales = new ARMIEButtonsPanel(0);
    // The button panel is tied to this table and given a label, so its actions work on this table.
    pnlAjoutSuppLineiquesHorizontales.setTable(_tableLineiquesHorizontales, Resource.getLabel("table_chargements_lineiques_horizontaux"));

    jpBoutonsLineiquesHorizontales.add(jpWest, BorderLayout.WEST);
    jpBoutonsLineiquesHorizontales.add(pnlAjoutSuppLineiquesHorizontales, BorderLayout.EAST);

    // - Add action listener to the buttons for lineic loads.
    // - Ajout de l'action listener sur les boutons pour les charges
    // linéiques.
    pnlAjoutSuppLineiquesHorizontales.setActionListener(this);

    JPanel jpLineiquesHorizontales = new JPanel(new BorderLayout());
    jpLineiquesHorizontales.add(jpTableLineiquesHorizontales, BorderLayout.CENTER);
    jpLineiquesHorizontales.add(jpBoutonsLineiquesHorizontales, BorderLayout.SOUTH);

    // Global panel for Tasplaq lineic loads.
    // Panel global des charges linéiques Tasplaq.
    JPanel jpGlobal = new JPanel(new GridLayout(2, 1));
    // The horizontal block is added first, so it takes the top cell of the 2×1 grid, and
    // GridLayout gives both blocks equal height.
    jpGlobal.add(jpLineiquesHorizontales);

    // Lineic loads - vertical.
    // Chargements linéiques - verticaux.
    TasplaqVerticalLineicLoadTableModel tvlltm = new TasplaqVerticalLineicLoadTableModel(
        variant);
    // The same construction is repeated for the vertical loads, with its own model, group and
    // label keys.
    _tableLineiquesVerticales = new XTable(tvlltm);
    _tableLineiquesVerticales.getSelectionModel().addListSelectionListener(
        new XTable.SelectableListenerBridge(_tableLineiquesVerticales) {

          public SelectableContainer getSelectableContainer() {

            // Selections in this table target the vertical lineic load group instead.
            return variant.getVerticalLineicLoadsGroup();
          }

          public void valueChanged(javax.swing.event.ListSelectionEvent e) {

            super.valueChanged(e);
            // This is the mirror of the horizontal guard: the cleared horizontal table then has no
            // selected rows, so the exchange stops after one step.
            if (_tableLineiquesVerticales.getSelectedRowCount() > 0) {
              // clear the selection of the horizontal lineic loads table
              // enlèvement de la sélection du tableau des chargements
              // linéiques horizontaux
              _tableLineiquesHorizontales.clearSelection();
            }
          }
        });

    // listener on the table model to notify the input panel of changes
    // écouteur sur le modèle de table pour notifier le panneau de saisie
    _tableLineiquesVerticales.getDirectTableModel().addTableModelListener(new TableModelListener() {

      public void tableChanged(TableModelEvent e) {

        // Vertical model changes are reported to the input panel in the same way.
        notifyInputPanel();
      }
    });

    JScrollPane jspLineiquesVerticales = new JScrollPane(_tableLineiquesVerticales);
    jspLineiquesVerticales.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    jspLineiquesVerticales.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    _tableLineiquesVerticales.setDefaultEditor(String.class, new SmartCellEditor());
    _tableLineiquesVerticales.setDefaultEditor(Double.class, new SmartCellEditor());
    _tableLineiquesVerticales.setDefaultEditor(Integer.class, new SmartCellEditor());
    // Double cells again get a renderer handed this table's own model.
    _tableLineiquesVerticales.setDefaultRenderer(Double.class, new ColumnedFormattedRenderer(tvlltm));
    _tableLineiquesVerticales.setDefaultRenderer(Integer.class, new FoxtaRenderer(JTextField.CENTER));

    JPanel jpTableLineiquesVerticales = new JPanel(new BorderLayout(0, 1));
    jpTableLineiquesVerticales.add(jspLineiquesVerticales, BorderLayout.CENTER);
    jpTableLineiquesVerticales.setBorder(BorderFactory.createTitledBorder(
        MainFrame.STANDARD_LINE_BORDER, Resource.getLabel("chargements_lineiques_verticaux")));

    JPanel jpBoutonsLineiquesVerticales = new JPanel(new BorderLayout());

    // A new filler is needed here because a Swing component has only one parent, and adding the
    // same panel again would take it out of the horizontal button row.
    jpWest = new JPanel();
    pnlAjoutSuppLineiquesVerticales = new ARMIEButtonsPanel(0);
    // The button panel is bound to the vertical table, so its actions work on the vertical loads.
    pnlAjoutSuppLineiquesVerticales.setTable(_tableLineiquesVerticales, Resource.getLabel("table_chargements_lineiques_verticaux"));

    jpBoutonsLineiquesVerticales.add(jpWest, BorderLayout.WEST);
    jpBoutonsLineiquesVerticales.add(pnlAjoutSuppLineiquesVerticales, BorderLayout.EAST);

    // - Add action listener to the buttons for lineic loads.
    // - Ajout de l'action listener sur les boutons pour les charges
    // linéiques.
    pnlAjoutSuppLineiquesVerticales.setActionListener(this);

    // The vertical table sits over its buttons, mirroring the horizontal layout.
    JPanel jpLineiquesVerticales = new JPanel(new BorderLayout());
    jpLineiquesVerticales.add(jpTableLineiquesVerticales, BorderLayout.CENTER);
    jpLineiquesVerticales.add(jpBoutonsLineiquesVerticales, BorderLayout.SOUTH);

    // The vertical block fills the bottom cell of the grid.
    jpGlobal.add(jpLineiquesVerticales);
    // The two stacked blocks are handed to the base class as this panel's central content.
    addCentralPanel(jpGlobal);
  }

  /*
   * (non-Javadoc)
   * 
   * @see evrilio.foxta.gui.datapanel.AbstractDataPanel#clearSelections()
   */
  public void clearSelections() {

    // Clearing both tables fires each selection listener, but with zero selected rows neither
    // guard clears the other table.
    _tableLineiquesHorizontales.clearSelection();
    _tableLineiquesVerticales.clearSelection();
  }

  /*
   * (non-Javadoc)
   * 
   * @see evrilio.foxta.gui.datapanel.AbstractDataPanel#getViewTypes()
   */
  public Sequence<ViewType> getViewTypes() {

    // The checks run in order, so a plate mode usable in both Tasdisq and Tasplan takes the first
    // branch and gets only the two global views. Only a Tasplan-only mode adds the local top view,
    // giving three entries.
    List2<ViewType> list = new SmartList();
    if (variant.getPlate().getPlateMode().isUsableInTasdisq()) {
      list.add(ViewType.GLOBAL_TOP_REAL_VIEW);
      list.add(ViewType.GLOBAL_FRONT_REAL_VIEW);
    }
    else if (variant.getPlate().getPlateMode().isUsableInTasplan()) {
      list.add(ViewType.GLOBAL_TOP_REAL_VIEW);
      list.add(ViewType.LOCAL_TOP_REAL_VIEW);
      list.add(ViewType.GLOBAL_FRONT_REAL_VIEW);
    }
    else {
      // Any other plate mode offers the global top view alone.
      list.add(ViewType.GLOBAL_TOP_REAL_VIEW);
    }
    return list;
  }

  /*
   * (non-Javadoc)
   * 
   * @see evrilio.foxta.gui.datapanel.AbstractDataPanel#getDefaultViewType()
   */
  public ViewType getDefaultViewType() {

    // A Tasplaq2D plate opens on the front view, and every other mode opens on the top view.
    if (variant.getPlate().getPlateMode().isUsableInTasplaq2D()) {
      return ViewType.GLOBAL_FRONT_REAL_VIEW;
    }
    return ViewType.GLOBAL_TOP_REAL_VIEW;
  }

  /*
   * (non-Javadoc)
   * @see evrilio.foxta.gui.datapanel.AbstractDataPanel#getCoordinateSystemInfo(evrilio.foxta.business.ViewType, evrilio.foxta.business.foxtaobject.VisibilityProvider)
   */
  public CoordinateSystemInfo getCoordinateSystemInfo(ViewType viewType, VisibilityProvider visibilityProvider) {

    // The same coordinate system info is returned whatever the view type or visibilities.
    return CoordinateSystem.DEFAULT_COORDINATE_SYSTEM_INFO;
  }

  /*
   * (non-Javadoc)
   * @see evrilio.foxta.gui.datapanel.AbstractDataPanel#getLocalTransformSpecification(evrilio.foxta.business.ViewType)
   */
  public LocalTransformSpecification getLocalTransformSpecification(ViewType viewType) {

    // The view type is ignored, and the result depends only on the plate mode, with Tasplaq tested
    // first. Only the Tasplaq mode without symmetry takes the plate's orientation and position.
    // For example, a plate at (3.5, 2.0) with orientation θ gives (θ, 3.5, 2.0).
    if (variant.getPlate().getPlateMode().isUsableInTasplaq()) {
      if (variant.getPlate().getPlateMode() == Plate.PlateMode.TASPLAQ_WITHOUT_SYMMETRY) {
        return new DefaultLocalTransformSpecification(
            variant.getPlate().getOrientation(),
            variant.getPlate().getCoordinates().getX(),
            variant.getPlate().getCoordinates().getY());
      }
      // Other Tasplaq modes, such as one with symmetry, use the default transform.
      return LocalTransformSpecification.DEFAULT_LOCAL_TRANSFORM_SPECIFICATION;
    }
    else if (variant.getPlate().getPlateMode().isUsableInTasdisq()) {
      return LocalTransformSpecification.DEFAULT_LOCAL_TRANSFORM_SPECIFICATION;
    }
    else if (variant.getPlate().getPlateMode().isUsableInTasplan()) {
      // A Tasplan plate keeps only its x offset, with orientation and y forced to 0. For example,
      // a plate at (3.5, 2.0) gives (0, 3.5, 0).
      return new DefaultLocalTransformSpecification(
          0d,
          variant.getPlate().getCoordinates().getX(),
          0d);
    }
    
    // Modes matching none of the three checks fall back to the default transform.
    return LocalTransformSpecification.DEFAULT_LOCAL_TRANSFORM_SPECIFICATION;
  }

  /*
   * (non-Javadoc)
   * 
   * @see evrilio.foxta.gui.datapanel.AbstractDataPanel#isCorrectlyFilled()
   */
  public boolean isCorrectlyFilled() {

    // vertical lineic loads.
    // chargements linéiques verticaux.
    for (int i = 0; i < variant.getVerticalLineicLoadsCount(); i++) {
      // Vertical loads are checked before horizontal ones, and the first failing load returns
      // false at once. Both positions may be zero but not negative. With no loads in either table,
      // the method returns true.
      if (variant.getVerticalLineicLoad(i).getPerpendicularBeginPosition() < 0.) {
        return false;
      }
      if (variant.getVerticalLineicLoad(i).getParallelPosition() < 0.) {
        return false;
      }
      double charge = variant.getVerticalLineicLoad(i).getLineicLoad();
      double kz = variant.getVerticalLineicLoad(i).getLineicStiffness();
      // A load is rejected only when both the load and the stiffness are exactly zero. For
      // example, load 0 with stiffness 5 passes, load −2 with stiffness 0 passes, and load 0 with
      // stiffness 0 fails.
      if (charge == 0.0 && kz == 0.0) {
        return false;
      }
    }

    // horizontal lineic loads.
    // chargements linéiques horizontaux.
    for (int i = 0; i < variant.getHorizontalLineicLoadsCount(); i++) {
      // The horizontal loads follow the same three rules as the vertical ones.
      if (variant.getHorizontalLineicLoad(i).getPerpendicularBeginPosition() < 0.) {
        return false;
      }
      if (variant.getHorizontalLineicLoad(i).getParallelPosition() < 0.) {
        return false;
      }
      double charge = variant.getHorizontalLineicLoad(i).getLineicLoad();
      double kz = variant.getHorizontalLineicLoad(i).getLineicStiffness();
      if (charge == 0.0 && kz == 0.0) {
        return false;
      }
    }
    return true;
  }

  public String getErrorTooltip() {

    // A single fixed label is returned, whichever rule or table made validation fail.
    return Resource.getLabel("tip_tasplaq_onglet_charges_lineiques");
  }

  /**
   * Does nothing for this panel.
   */
  public void updateDataPanel() {

  }

  /**
   * - Performs the actions when a button on the panel is clicked.<br>-
   * Execution des actions quand un bouton du panel est actionné.
   * 
   * @param evt
   *          the event fired - l'événement levé
   */
  public void actionPerformed(ActionEvent evt) {

    // One listener serves both button panels, and comparing the event source by identity with each
    // button decides which table and which action apply.
    Object source = evt.getSource();

    // Horizontal lineic loads :
    // Chargements linéiques horizontaux :

    if (source == pnlAjoutSuppLineiquesHorizontales.addButton) {
      _tableLineiquesHorizontales.getDirectTableModel().addDefaultRow();
    }
    else if (source == pnlAjoutSuppLineiquesHorizontales.deleteButton) {
      // getSelectedRow gives -1 when nothing is selected, so delete then does nothing. With
      // several rows selected, only the row at the returned index is removed.
      if (_tableLineiquesHorizontales.getSelectedRow() > -1) {
        _tableLineiquesHorizontales.getDirectTableModel().removeRow(
            _tableLineiquesHorizontales.getSelectedRow());
      }
    }
    else if (source == pnlAjoutSuppLineiquesHorizontales.modifyButton) {
      // The editor is built with the main frame, this table and this panel, and the instance is
      // not kept.
      new AdvancedTableEditor(MainFrame.getMainFrame(), _tableLineiquesHorizontales, this);
    }
    else if (source == pnlAjoutSuppLineiquesHorizontales.deleteAllButton) {
      // Delete-all empties the horizontal table through its model.
      _tableLineiquesHorizontales.getDirectTableModel().removeAllRows();
    }

    // Vertical lineic loads :
    // Chargements linéiques verticaux :

    else if (source == pnlAjoutSuppLineiquesVerticales.addButton) {
      // Add appends a default row through the vertical model, mirroring the horizontal branch.
      _tableLineiquesVerticales.getDirectTableModel().addDefaultRow();
    }
    else if (source == pnlAjoutSuppLineiquesVerticales.deleteButton) {
      // The same -1 guard protects the vertical delete.
      if (_tableLineiquesVerticales.getSelectedRow() > -1) {
        _tableLineiquesVerticales.getDirectTableModel().removeRow(
            _tableLineiquesVerticales.getSelectedRow());
      }
    }
    else if (source == pnlAjoutSuppLineiquesVerticales.modifyButton) {
      // The vertical table gets the same advanced editor, also not kept.
      new AdvancedTableEditor(MainFrame.getMainFrame(), _tableLineiquesVerticales, this);
    }
    else if (source == pnlAjoutSuppLineiquesVerticales.deleteAllButton) {
      // Delete-all empties the vertical table through its model.
      _tableLineiquesVerticales.getDirectTableModel().removeAllRows();
    }

    // The table's parent is the scroll pane's viewport, and that viewport's parent is the scroll
    // pane, so the cast holds only while each table stays wrapped directly in the JScrollPane
    // built in the constructor. Both panes are revalidated whichever button fired, so scroll bars
    // follow the new row counts.
    JScrollPane jsp = (JScrollPane) _tableLineiquesHorizontales.getParent().getParent();
    jsp.revalidate();
    jsp = (JScrollPane) _tableLineiquesVerticales.getParent().getParent();
    jsp.revalidate();
    // This notification and the repaint run after every action, including sources that match no
    // button.
    notifyInputPanel();
    repaint();
  }
  
  /*
   * (non-Javadoc)
   * @see evrilio.foxta.gui.datapanel.AbstractDataPanel#getGraphicsPrintShot()
   */
  public GraphicsPrintShot<TasplaqVariant> getGraphicsPrintShot() {
    
    // The print shot takes the visibilities and view type currently shown by the main frame's
    // graphical panel, not this panel's own getFoxtaObjectVisibilities result.
    return new TasplaqGraphicsPrintShot(
        variant,
        this,
        MainFrame.getMainFrame().getGraphicalPanel().getFoxtaObjectVisibilities(),
        MainFrame.getMainFrame().getGraphicalPanel().getViewType());
  }
  
  /*
   * (non-Javadoc)
   * @see evrilio.foxta.gui.datapanel.AbstractDataPanel#getFoxtaObjectVisibilities(evrilio.foxta.business.ViewType)
   */
  public Sequence<FoxtaObjectVisibility> getFoxtaObjectVisibilities(ViewType viewType) {
    
    // The view type is ignored. Four branches choose the entries from two tests: whether external
    // loads are enabled, and whether avances are active together with manual decollement
    // plastification. In every branch the plate zone comes first and the plate last. The lineic
    // load groups appear only for a Tasplaq3D plate, and the flag passed is the same for each
    // object in every branch.
    List2<FoxtaObjectVisibility> list = new SmartList();
    
    if (variant.isExternalLoadsEnabled()) {
      // When this test holds, the plasticized node and unstuck node zones are added, both flagged
      // false.
      if (variant.isAvancesActive()
          && variant.getPlate().isDecollementPlastificationManuel()) {
        // With external loads, the test above and a 3D plate, all ten entries are listed,
        // including both lineic groups flagged true and the external loads group flagged false.
        if (variant.getPlate().getPlateMode().isUsableInTasplaq3D()) {
          list.add(new DefaultFoxtaObjectVisibility(variant.getPlateZone(), true));
          list.add(new DefaultFoxtaObjectVisibility(variant.getDistributedLoadZone(), true));
          list.add(new DefaultFoxtaObjectVisibility(variant.getConcentratedLoadZone(), false));
          list.add(new DefaultFoxtaObjectVisibility(variant.getHorizontalLineicLoadsGroup(), true));
          list.add(new DefaultFoxtaObjectVisibility(variant.getVerticalLineicLoadsGroup(), true));
          list.add(new DefaultFoxtaObjectVisibility(variant.getPlasticizedNodeZone(), false));
          list.add(new DefaultFoxtaObjectVisibility(variant.getUnstuckNodeZone(), false));
          list.add(new DefaultFoxtaObjectVisibility(variant.getDisablingZone(), true));
          list.add(new DefaultFoxtaObjectVisibility(variant.getExternalLoadsGroup(), false));
          list.add(new DefaultFoxtaObjectVisibility(variant.getPlate(), false));
        }
        else {
          // In the non-3D case the two lineic load groups are left out, giving eight entries.
          list.add(new DefaultFoxtaObjectVisibility(variant.getPlateZone(), true));
          list.add(new DefaultFoxtaObjectVisibility(variant.getDistributedLoadZone(), true));
          list.add(new DefaultFoxtaObjectVisibility(variant.getConcentratedLoadZone(), false));
          list.add(new DefaultFoxtaObjectVisibility(variant.getPlasticizedNodeZone(), false));
          list.add(new DefaultFoxtaObjectVisibility(variant.getUnstuckNodeZone(), false));
          list.add(new DefaultFoxtaObjectVisibility(variant.getDisablingZone(), true));
          list.add(new DefaultFoxtaObjectVisibility(variant.getExternalLoadsGroup(), false));
          list.add(new DefaultFoxtaObjectVisibility(variant.getPlate(), false));
        }
      }
      else {
        // Without the avances condition the node zones drop out, so a 3D plate gives eight
        // entries.
        if (variant.getPlate().getPlateMode().isUsableInTasplaq3D()) {
          list.add(new DefaultFoxtaObjectVisibility(variant.getPlateZone(), true));
          list.add(new DefaultFoxtaObjectVisibility(variant.getDistributedLoadZone(), true));
          list.add(new DefaultFoxtaObjectVisibility(variant.getConcentratedLoadZone(), false));
          list.add(new DefaultFoxtaObjectVisibility(variant.getHorizontalLineicLoadsGroup(), true));
          list.add(new DefaultFoxtaObjectVisibility(variant.getVerticalLineicLoadsGroup(), true));
          list.add(new DefaultFoxtaObjectVisibility(variant.getDisablingZone(), true));
          list.add(new DefaultFoxtaObjectVisibility(variant.getExternalLoadsGroup(), false));
          list.add(new DefaultFoxtaObjectVisibility(variant.getPlate(), false));
        }
        else {
          // This is the smallest case with external loads: six entries, with no lineic groups and
          // no node zones.
          list.add(new DefaultFoxtaObjectVisibility(variant.getPlateZone(), true));
          list.add(new DefaultFoxtaObjectVisibility(variant.getDistributedLoadZone(), true));
          list.add(new DefaultFoxtaObjectVisibility(variant.getConcentratedLoadZone(), false));
          list.add(new DefaultFoxtaObjectVisibility(variant.getDisablingZone(), true));
          list.add(new DefaultFoxtaObjectVisibility(variant.getExternalLoadsGroup(), false));
          list.add(new DefaultFoxtaObjectVisibility(variant.getPlate(), false));
        }
      }
    }
    else {
      // Without external loads, the external loads group is never listed, so each branch below has
      // one entry fewer than its counterpart above.
      if (variant.isAvancesActive()
          && variant.getPlate().isDecollementPlastificationManuel()) {
        // This 3D branch gives nine entries.
        if (variant.getPlate().getPlateMode().isUsableInTasplaq3D()) {
          list.add(new DefaultFoxtaObjectVisibility(variant.getPlateZone(), true));
          list.add(new DefaultFoxtaObjectVisibility(variant.getDistributedLoadZone(), true));
          list.add(new DefaultFoxtaObjectVisibility(variant.getConcentratedLoadZone(), false));
          list.add(new DefaultFoxtaObjectVisibility(variant.getHorizontalLineicLoadsGroup(), true));
          list.add(new DefaultFoxtaObjectVisibility(variant.getVerticalLineicLoadsGroup(), true));
          list.add(new DefaultFoxtaObjectVisibility(variant.getPlasticizedNodeZone(), false));
          list.add(new DefaultFoxtaObjectVisibility(variant.getUnstuckNodeZone(), false));
          list.add(new DefaultFoxtaObjectVisibility(variant.getDisablingZone(), true));
          list.add(new DefaultFoxtaObjectVisibility(variant.getPlate(), false));
        }
        else {
          // This non-3D branch gives seven entries.
          list.add(new DefaultFoxtaObjectVisibility(variant.getPlateZone(), true));
          list.add(new DefaultFoxtaObjectVisibility(variant.getDistributedLoadZone(), true));
          list.add(new DefaultFoxtaObjectVisibility(variant.getConcentratedLoadZone(), false));
          list.add(new DefaultFoxtaObjectVisibility(variant.getPlasticizedNodeZone(), false));
          list.add(new DefaultFoxtaObjectVisibility(variant.getUnstuckNodeZone(), false));
          list.add(new DefaultFoxtaObjectVisibility(variant.getDisablingZone(), true));
          list.add(new DefaultFoxtaObjectVisibility(variant.getPlate(), false));
        }
      }
      else {
        // This 3D branch gives seven entries.
        if (variant.getPlate().getPlateMode().isUsableInTasplaq3D()) {
          list.add(new DefaultFoxtaObjectVisibility(variant.getPlateZone(), true));
          list.add(new DefaultFoxtaObjectVisibility(variant.getDistributedLoadZone(), true));
          list.add(new DefaultFoxtaObjectVisibility(variant.getConcentratedLoadZone(), false));
          list.add(new DefaultFoxtaObjectVisibility(variant.getHorizontalLineicLoadsGroup(), true));
          list.add(new DefaultFoxtaObjectVisibility(variant.getVerticalLineicLoadsGroup(), true));
          list.add(new DefaultFoxtaObjectVisibility(variant.getDisablingZone(), true));
          list.add(new DefaultFoxtaObjectVisibility(variant.getPlate(), false));
        }
        else {
          // This is the smallest list overall: plate zone, distributed and concentrated load
          // zones, disabling zone and plate, five entries.
          list.add(new DefaultFoxtaObjectVisibility(variant.getPlateZone(), true));
          list.add(new DefaultFoxtaObjectVisibility(variant.getDistributedLoadZone(), true));
          list.add(new DefaultFoxtaObjectVisibility(variant.getConcentratedLoadZone(), false));
          list.add(new DefaultFoxtaObjectVisibility(variant.getDisablingZone(), true));
          list.add(new DefaultFoxtaObjectVisibility(variant.getPlate(), false));
        }
      }
    }
    
    // The list is returned as a Sequence, in the order the entries were added.
    return list;
  }
  
  /*
   * (non-Javadoc)
   * @see evrilio.foxta.gui.datapanel.AbstractDataPanel#getMouseHoverInfo(java.awt.Point, java.awt.geom.Point2D, evrilio.foxta.business.ViewType)
   */
  public MouseHoverInfo getMouseHoverInfo(Point componentPoint, Point2D realPoint,
      ViewType viewType) {
    // No hover information is given for any point or view.
    return null;
  }
  
  /*
   * (non-Javadoc)
   * @see evrilio.foxta.gui.datapanel.AbstractDataPanel#getConfigurationPanel(evrilio.foxta.business.ViewType)
   */
  public JPanel getConfigurationPanel(ViewType viewType) {
    
    // No configuration panel is supplied for any view type.
    return null;
  }
  
}
