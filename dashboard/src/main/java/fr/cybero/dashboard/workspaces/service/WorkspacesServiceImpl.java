/*
 * Builds workspace view objects for the portal's dashboard. Each public method creates a
 * NuxeoController from the portlet request, response and context. It runs a Nuxeo command keyed by
 * the current principal's name and maps each document to a Workspace holding only its title and
 * link URL. The user list keeps query order. The profiling list is re-sorted by the shared
 * WorkspaceObjectComparator. The domain method groups workspaces into a tree: each domain is the
 * first path segment, looked up once through the CMS service, and each workspace is attached under
 * its nearest ancestor.
 */
package fr.cybero.dashboard.workspaces.service;

import fr.cybero.dashboard.workspaces.model.Workspace;
import fr.cybero.dashboard.workspaces.model.WorkspaceDomain;
import fr.cybero.dashboard.workspaces.model.WorkspaceObject;
import fr.cybero.dashboard.workspaces.model.WorkspaceObjectComparator;
import fr.cybero.portail.cms.nuxeo.api.INuxeoCommand;
import fr.cybero.portail.cms.nuxeo.api.NuxeoController;
import fr.cybero.portail.cms.nuxeo.api.services.NuxeoCommandContext;

import java.security.Principal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.portlet.PortletException;

import org.apache.commons.lang.StringUtils;
import org.nuxeo.ecm.automation.client.model.Document;
import org.nuxeo.ecm.automation.client.model.Documents;
import org.osivia.portal.api.context.PortalControllerContext;
import org.osivia.portal.api.urls.Link;
import org.osivia.portal.core.cms.CMSException;
import org.osivia.portal.core.cms.CMSItem;
import org.osivia.portal.core.cms.CMSServiceCtx;
import org.osivia.portal.core.cms.ICMSService;
import org.springframework.stereotype.Service;

/**
 * My workspaces service implementation.
 */
@Service
public class WorkspacesServiceImpl implements IWorkspacesService {

    /** Workspace object comparator. */
    private final Comparator<WorkspaceObject> comparator = new WorkspaceObjectComparator();


    /**
     * Constructor.
     */
    public WorkspacesServiceImpl() {
        super();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public List<Workspace> getUserWorkspaces(PortalControllerContext portalControllerContext) throws PortletException {
        // Nuxeo controller
        NuxeoController nuxeoController = new NuxeoController(portalControllerContext.getRequest(), portalControllerContext.getResponse(),
                portalControllerContext.getPortletCtx());
        // Only the user workspace lookup switches the controller to superuser authentication; the
        // other two methods run with the controller's default.
        nuxeoController.setAuthType(NuxeoCommandContext.AUTH_TYPE_SUPERUSER);

        // User name
        String userName = this.getUserName(portalControllerContext);

        // Nuxeo query
        INuxeoCommand nuxeoCommand = new GetUserWorkspacesCommand(userName);
        Documents documents = (Documents) nuxeoController.executeNuxeoCommand(nuxeoCommand);

        return this.toViewObjects(nuxeoController, documents);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public SortedSet<Workspace> getProfilingWorkspaces(PortalControllerContext portalControllerContext) throws PortletException {
        // Nuxeo controller
        NuxeoController nuxeoController = new NuxeoController(portalControllerContext.getRequest(), portalControllerContext.getResponse(),
                portalControllerContext.getPortletCtx());

        // User name
        String userName = this.getUserName(portalControllerContext);

        // Nuxeo query
        INuxeoCommand nuxeoCommand = new GetProfilingWorkspacesCommand(userName);
        Documents documents = (Documents) nuxeoController.executeNuxeoCommand(nuxeoCommand);

        // Because a TreeSet is used, workspaces that the comparator ranks as equal are kept only
        // once.
        SortedSet<Workspace> workspaces = new TreeSet<>(this.comparator);
        workspaces.addAll(this.toViewObjects(nuxeoController, documents));
        return workspaces;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public SortedSet<WorkspaceDomain> getDomainWorkspaces(PortalControllerContext portalControllerContext) throws PortletException {
        // Nuxeo controller
        NuxeoController nuxeoController = new NuxeoController(portalControllerContext.getRequest(), portalControllerContext.getResponse(),
                portalControllerContext.getPortletCtx());

        // CMS service
        ICMSService cmsService = NuxeoController.getCMSService();
        // CMS context
        CMSServiceCtx cmsContext = new CMSServiceCtx();
        cmsContext.setPortalControllerContext(portalControllerContext);
        // Domain documents are read through this context with the publication scope forced to
        // superuser_context.
        cmsContext.setForcePublicationInfosScope("superuser_context");

        // User name
        String userName = this.getUserName(portalControllerContext);

        // Nuxeo query
        INuxeoCommand nuxeoCommand = new GetDomainWorkspaces(userName);
        Documents documents = (Documents) nuxeoController.executeNuxeoCommand(nuxeoCommand);

        // Workspaces are keyed by full path and domains by their root path, so the second pass can
        // find parents by path alone.
        Map<String, Workspace> workspacesPaths = new HashMap<>(documents.size());
        Map<String, WorkspaceDomain> domainsPaths = new HashMap<>();

        try {
            for (Document document : documents) {
                String workspacePath = document.getPath();
                // StringUtils.split drops empty tokens, so the leading slash is ignored. For
                // example, /dom/ws/sub gives the domain path /dom.
                String domainPath = "/" + StringUtils.split(workspacePath, "/")[0];

                Workspace workspace = this.toViewObject(nuxeoController, document);
                workspacesPaths.put(workspacePath, workspace);

                // The containsKey check makes each distinct domain cost a single CMS lookup,
                // however many workspaces it holds.
                if (!domainsPaths.containsKey(domainPath)) {
                    CMSItem domainCMSItem = cmsService.getContent(cmsContext, domainPath);

                    WorkspaceDomain domain = new WorkspaceDomain();
                    domain.setTitle((String) domainCMSItem.getProperties().get("displayName"));
                    domainsPaths.put(domainPath, domain);
                }
            }
        } catch (CMSException e) {
            // A failed domain lookup aborts the whole method, wrapped as a PortletException.
            throw new PortletException(e);
        }

        // Linking runs only after all workspaces are collected, so a parent is found regardless of
        // the order the documents arrived in.
        for (Map.Entry<String, Workspace> workspaceEntry : workspacesPaths.entrySet()) {
            String workspacePath = workspaceEntry.getKey();
            Workspace workspace = workspaceEntry.getValue();

            // Nearest ancestor: a workspace if deeper than the domain level, otherwise the domain
            WorkspaceObject parent = null;
            // The walk climbs one segment per step. For /dom/a/b/c it tries workspace /dom/a/b,
            // then workspace /dom/a, since both have more than one slash. It then tries domain
            // /dom. Once the path is empty, the loop ends. A workspace sitting at a root path such
            // as /dom gets parent path "", enters no loop and stays unattached.
            String parentPath = StringUtils.substringBeforeLast(workspacePath, "/");
            while (StringUtils.contains(parentPath, "/") && (parent == null)) {
                if (StringUtils.countMatches(parentPath, "/") > 1) {
                    parent = workspacesPaths.get(parentPath);
                } else {
                    parent = domainsPaths.get(parentPath);
                }

                parentPath = StringUtils.substringBeforeLast(parentPath, "/");
            }

            // A workspace with no ancestor found is not linked anywhere, so it is absent from the
            // returned tree.
            if (parent != null) {
                List<Workspace> children = parent.getChildren();
                if (children == null) {
                    children = new ArrayList<>();
                    parent.setChildren(children);
                }

                children.add(workspace);
            }
        }

        // Only domains are returned. Workspaces are reachable solely through their children lists,
        // and the domains are ordered by the same comparator.
        SortedSet<WorkspaceDomain> domains = new TreeSet<>(this.comparator);
        domains.addAll(domainsPaths.values());
        return domains;
    }


    /**
     * Get user name.
     * 
     * @param portalControllerContext portal controller context
     * @return user name
     */
    private String getUserName(PortalControllerContext portalControllerContext) {
        // Without an authenticated principal, the name stays null and is passed as such to the
        // commands.
        String userName = null;

        Principal principal = portalControllerContext.getRequest().getUserPrincipal();
        if (principal != null) {
            userName = principal.getName();
        }

        return userName;
    }


    /**
     * Transform Nuxeo document to view object.
     * 
     * @param nuxeoController Nuxeo controller
     * @param document Nuxeo document
     * @return view object
     */
    private Workspace toViewObject(NuxeoController nuxeoController, Document document) {
        // Nuxeo controller link
        Link link = nuxeoController.getLink(document);

        Workspace workspace = new Workspace();
        workspace.setTitle(document.getTitle());
        // The URL comes from the controller's link for the document, so it depends on the
        // controller's request context.
        workspace.setUrl(link.getUrl());

        return workspace;
    }


    /**
     * Transform list of Nuxeo documents to view objects.
     *
     * @param nuxeoController Nuxeo controller
     * @param documents Nuxeo documents
     * @return view objects
     */
    private List<Workspace> toViewObjects(NuxeoController nuxeoController, Documents documents) {
        // The list keeps the order of documents.list(), so any ordering comes from the query
        // itself.
        List<Workspace> workspaces = new ArrayList<>(documents.size());

        for (Document document : documents.list()) {
            Workspace workspace = this.toViewObject(nuxeoController, document);
            workspaces.add(workspace);
        }

        return workspaces;
    }

}
