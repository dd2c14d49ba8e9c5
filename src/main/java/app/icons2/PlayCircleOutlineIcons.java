/*
 * Builds a 24-by-24 "PlayCircleOutline" vector on first use and caches it in a static field, so
 * later calls return the same instance. The path has three closed subpaths drawn in order: a
 * triangle, an outer circle of radius 10 around (12,12), and an inner circle of radius 8 around
 * the same centre. All three are filled with solid black.
 */
package app.icons2;

import app.compose.graphics.Colors;
import app.compose.graphics.SolidColor;

import app.vector.PathBuilder;
import app.vector.PathNode;
import app.vector.VectorIcon;
import app.vector.Vectors;

import java.util.ArrayList;

import kotlin.collections.EmptyList;

public final class PlayCircleOutlineIcons {
    public static VectorIcon cachedIcon;

    public static final VectorIcon getPlayCircleOutline() {
        // The check is not synchronized, so concurrent first calls may each build an icon; both
        // describe the same shape, and the last write stays cached.
        VectorIcon cached = cachedIcon;
        if (cached != null) {
            return cached;
        }
        VectorIcon.Builder builder = new VectorIcon.Builder("Filled.PlayCircleOutline", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
        EmptyList emptyPath = Vectors.emptyPath;
        SolidColor fill = new SolidColor(Colors.BLACK);
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(10.0f, 16.5f);
        // Nodes are appended straight to the builder's list between its own method calls, so the
        // order of statements is the order of the path.
        ArrayList<PathNode> nodes = pathBuilder.nodes;
        // Triangle: from (10,16.5) to (16,12), then to (10,7.5), then up 9 back to (10,16.5).
        nodes.add(new PathNode.RelativeLineTo(6.0f, -4.5f));
        nodes.add(new PathNode.RelativeLineTo(-6.0f, -4.5f));
        nodes.add(new PathNode.RelativeVerticalTo(9.0f));
        nodes.add(PathNode.Close.INSTANCE);
        pathBuilder.moveTo(12.0f, 2.0f);
        // Outer circle, radius 10: curves run from (12,2) to (2,12), (12,22), (22,12) and back to
        // (12,2).
        nodes.add(new PathNode.CurveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f));
        pathBuilder.reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f);
        pathBuilder.reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f);
        nodes.add(new PathNode.ReflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f));
        nodes.add(PathNode.Close.INSTANCE);
        pathBuilder.moveTo(12.0f, 20.0f);
        // Inner circle, radius 8: curves run from (12,20) to (4,12), (12,4), (20,12) and back to
        // (12,20).
        pathBuilder.curveToRelative(-4.41f, 0.0f, -8.0f, -3.59f, -8.0f, -8.0f);
        pathBuilder.reflectiveCurveToRelative(3.59f, -8.0f, 8.0f, -8.0f);
        pathBuilder.reflectiveCurveToRelative(8.0f, 3.59f, 8.0f, 8.0f);
        pathBuilder.reflectiveCurveToRelative(-3.59f, 8.0f, -8.0f, 8.0f);
        nodes.add(PathNode.Close.INSTANCE);
        // The path is added only after all three subpaths are complete.
        VectorIcon.Builder.addPath(builder, nodes, fill);
        VectorIcon icon = builder.build();
        cachedIcon = icon;
        return icon;
    }
}
